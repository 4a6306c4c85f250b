/*
 * A navigation row that inflates its own layout into itself and binds an indicator, an icon and a
 * title, each with a setter. setActive paints the indicator in the primary colour or makes it
 * transparent.
 */
package tv.torbetor.co.atfield.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tv.torbetor.co.atfield.R;

public class NavigationListItem extends RelativeLayout {
    private View mView;

    @BindView(R.id.active)
    View mActive;

    @BindView(R.id.icon)
    ImageView mIcon;

    @BindView(R.id.title)
    TextView mTitle;

    public NavigationListItem(Context context) {
        super(context);
        // Inflates with this view as the root, so the layout's views become its children and the
        // bind below can find them.
        mView = inflate(context, R.layout.widget_nav_list_item, this);

        // Binding with only the view as argument searches this view's own children.
        ButterKnife.bind(this);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setIcon(Drawable icon) {
        mIcon.setImageDrawable(icon);
    }

    public void setActive(boolean active) {
        if(active) {
            mActive.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            mActive.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        }
    }
}
