/*
 * Builds the left-hand menu ListView from ShoppingOrderOneBean items. The constructor turns the
 * bean list once into MenuTagSection entries, keeping one per distinct pair of type and seleteId
 * in the order first seen. getView then shows each entry's section number and tag text. The
 * entries are new objects, so later changes to the bean list show up only through a new adapter.
 */
package build.social.com.social.shopping.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.shopping.bean.ShoppingOrderOneBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class LeftAdapter extends BaseAdapter {


    /**
     * item 集合
     */
    private List<MenuTagSection> list = null;
    private Context mContext;



    public LeftAdapter(Context mContext, List<ShoppingOrderOneBean> list) {
        super();
        this.mContext = mContext;
        this.list = getTagSections(list);


    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuTagSection item = list.get(position);
        ViewHolder holder;
        // Standard ListView recycling: inflate the layout and cache its two TextViews in a
        // ViewHolder tag the first time, then reuse the tag for recycled views.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.shopping_order_menu_item, null);
            holder.tvTag = (TextView) convertView.findViewById(R.id.menu_tag_tv);
            holder.tvSection = (TextView) convertView
                    .findViewById(R.id.section_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Log.i("fuck_getview", "success");
        // The section is an int, so it goes through String.valueOf; calling setText with a bare
        // int would be treated as a string resource id.
        holder.tvSection.setText(String.valueOf(item.getMenuSection()));
        holder.tvTag.setText(item.getMenuTag());
        return convertView;
    }

    static final class ViewHolder {
        TextView tvTag;

        TextView tvSection;
    }

    /**
     * Two entries are equal when both tag and section match. The hash comes from their
     * concatenated string, so section 3 with tag "A" hashes "3A", and the pairs (1, "2A") and (12,
     * "A") share a hash while equals still tells them apart.
     */
    static final class MenuTagSection {
        String menuTag;

        public String getMenuTag() {
            return menuTag;
        }

        public int getMenuSection() {
            return menuSection;
        }

        int menuSection;

        public MenuTagSection(String str, int i) {
            this.menuTag = str;
            this.menuSection = i;
        }

        @Override
        public boolean equals(Object o) {
            MenuTagSection tageSection = (MenuTagSection) o;
            return menuTag.equals(tageSection.menuTag) && menuSection == tageSection.menuSection;
        }

        @Override
        public int hashCode() {
            return (menuSection + menuTag).hashCode();
        }

    }
    private List<MenuTagSection> getTagSections(List<ShoppingOrderOneBean> mList){
        List<MenuTagSection> menuTagSections = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            // contains relies on equals, so for beans with pairs (X,1), (X,1), (Y,2) only two
            // entries are kept; each check scans the whole list, which makes this loop quadratic.
            if (!(menuTagSections.contains(new MenuTagSection(mList.get(i).getType(), mList.get(i).getSeleteId())))){
                menuTagSections.add(new MenuTagSection(mList.get(i).getType(), mList.get(i).getSeleteId()));
            }
        }
        Set set = new HashSet();
        List<MenuTagSection> newList = new ArrayList();
        // HashSet.add returns false for an element already seen, so newList keeps the first
        // occurrence of each entry in its original order.
        for (Iterator<MenuTagSection> iter = menuTagSections.iterator(); iter.hasNext();) {
            MenuTagSection element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        return newList;
    }
}
