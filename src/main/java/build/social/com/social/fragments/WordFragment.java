/*
 * Shows one word in one of three text views of the fragment_word layout, picked by a mode string.
 * setWord stores the word and mode before the view is built, and onSaveInstanceState carries both
 * across recreation.
 */
package build.social.com.social.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import build.social.com.social.R;

public class WordFragment extends Fragment {
    /**
     * Both start empty, so a fragment shown without setWord puts an empty string in the bottom
     * view.
     */
    private String word = "", mode = "";
    // mode：0-上，1-中，其他-下


    private TextView txt_word_up, txt_word_mid, txt_word_bottom;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word, container, false);
        // Saved values replace anything passed to setWord, so a recreated fragment shows its last
        // word in the same place.
        if (savedInstanceState != null) {
            word = savedInstanceState.getString("word", "");
            mode = savedInstanceState.getString("mode", "");
        }

        txt_word_bottom = (TextView) view.findViewById(R.id.txt_word_bottom);
        txt_word_mid = (TextView) view.findViewById(R.id.txt_word_mid);
        txt_word_up = (TextView) view.findViewById(R.id.txt_word_up);

        if("0".equals(mode)){
            txt_word_up.setText(word);
        }else if("1".equals(mode)){
            txt_word_mid.setText(word);
        }else{
            txt_word_bottom.setText(word);
        }

        return view;
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("word", word);
        outState.putString("mode", mode);
    }

    /**
     * Only stores the values and never touches the text views, so it must be called before
     * onCreateView to have any visible effect.
     */
    public void setWord(String Word, String Mode){
        word = Word;
        mode = Mode;
    }


}
