/*
 * ButterKnife binder for PostActivity: bind looks up seven views by id in source and assigns them
 * to the activity's package-visible fields, and unbind sets the same fields back to null.
 */
package build.social.com.social.neighbor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import build.social.com.social.R;

import butterknife.ButterKnife;

public class PostActivity$$ViewBinder<T extends PostActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws with the quoted field description if the id is absent from the
        // layout, and castView converts the view to the field's declared type.
        target.llPhoneExit = finder.castView((View) finder.findRequiredView(source, R.id.ll_phone_exit, "field 'llPhoneExit'"), R.id.ll_phone_exit, "field 'llPhoneExit'");
        target.layoutActionbar = finder.castView((View) finder.findRequiredView(source, R.id.layout_actionbar, "field 'layoutActionbar'"), R.id.layout_actionbar, "field 'layoutActionbar'");
        target.tvTittle = finder.castView((View) finder.findRequiredView(source, R.id.tv_tittle, "field 'tvTittle'"), R.id.tv_tittle, "field 'tvTittle'");
        target.etTittle = finder.castView((View) finder.findRequiredView(source, R.id.et_tittle, "field 'etTittle'"), R.id.et_tittle, "field 'etTittle'");
        target.tvContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        target.etContent = finder.castView((View) finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
        target.gvPicture = finder.castView((View) finder.findRequiredView(source, R.id.gvPicture, "field 'gvPicture'"), R.id.gvPicture, "field 'gvPicture'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field drops the activity's references to the views of the layout it
        // was bound to.
        target.llPhoneExit = null;
        target.layoutActionbar = null;
        target.tvTittle = null;
        target.etTittle = null;
        target.tvContent = null;
        target.etContent = null;
        target.gvPicture = null;
    }
}
