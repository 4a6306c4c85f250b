/*
 * Backs the home RecyclerView of posts, using the same row layout, cover loading and tap routing
 * as the collection adapter, but with covers sized to a quarter of the screen width. The owner
 * either replaces the whole list with clearAndAddPosts or appends a page with addPosts. Both
 * methods change mPosts before notifying, so the later getItemCount and onBindViewHolder calls see
 * the new contents.
 */
package tv.torbetor.co.atfield.ui.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import tv.torbetor.co.atfield.R;
import tv.torbetor.co.atfield.api.model.Category;
import tv.torbetor.co.atfield.api.service.ATFieldPreferences;
import tv.torbetor.co.atfield.ui.activity.ImagePageActivity;
import tv.torbetor.co.atfield.ui.activity.PostActivity;

public class MainHomeAdapter extends RecyclerView.Adapter<MainHomeAdapter.ViewHolder> {

    private Activity mActivity;
    private int mImageWidth;
    private List<Category.PostsBean> mPosts;

    public MainHomeAdapter(Activity activity) {
        mActivity = activity;
        mPosts = new ArrayList<>();
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // A quarter of the display width, e.g. 1080 gives 270; it is fixed when the adapter is
        // built.
        mImageWidth = size.x / 4;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.widget_main_image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainHomeAdapter.ViewHolder holder, int position) {
        final Category.PostsBean post = mPosts.get(position);
        holder.mTitle.setText(post.getTitle());
        // A resize height of 0 keeps the aspect ratio, and the logo shows until the cover arrives.
        Picasso.with(mActivity).load(post.getCover())
                .resize(mImageWidth, 0).onlyScaleDown()
                .placeholder(R.drawable.logo).into(holder.mImage);

        holder.mImage.setOnClickListener(view -> {
            // The preference is read on each tap. If it is false, the post opens with the tapped
            // image view passed along; otherwise the pager opens over all the post's images.
            if (ATFieldPreferences.getViewMode() == false) {
                PostActivity.view(mActivity, post, holder.mImage);
            } else {
                ImagePageActivity.view(mActivity, post.getImages());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPosts.size();
    }

    // Override previous data
    public void clearAndAddPosts(List<Category.PostsBean> posts) {
        mPosts.clear();
        mPosts.addAll(posts);
        // A full reset rebinds every visible row, because old and new positions are not matched
        // item by item.
        this.notifyDataSetChanged();
    }

    // Append new data
    public void addPosts(List<Category.PostsBean> posts) {
        int originSize = mPosts.size();
        mPosts.addAll(posts);
        // Only the appended range is announced, e.g. 20 existing posts plus 10 new gives an insert
        // at 20 of 10 items; an empty page inserts nothing.
        this.notifyItemRangeInserted(originSize, posts.size());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.title)
        TextView mTitle;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
