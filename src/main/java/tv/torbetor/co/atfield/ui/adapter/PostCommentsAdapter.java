/*
 * Lists a post's comments in a RecyclerView, one row each from widget_comment_item, showing the
 * name and content. The adapter owns its list: setComments replaces the whole contents, and
 * addComment appends one item and animates only that insertion.
 */
package tv.torbetor.co.atfield.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import tv.torbetor.co.atfield.R;
import tv.torbetor.co.atfield.api.model.Post;

/**
 * A post's comments, each with its author's name and its text.
 */
public class PostCommentsAdapter extends RecyclerView.Adapter<PostCommentsAdapter.ViewHolder> {

    private Activity mActivity;
    private List<Post.PostBean.CommentsBean> mComments;

    public PostCommentsAdapter(Activity activity) {
        mActivity = activity;
        mComments = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params. Passing false lets the RecyclerView attach
        // the row itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.widget_comment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Post.PostBean.CommentsBean comment = mComments.get(position);
        holder.mName.setText(comment.getName());
        holder.mContent.setText(comment.getContent());
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * shown. The whole list is redrawn.
     */
    public void setComments(List<Post.PostBean.CommentsBean> comments) {
        mComments.clear();
        mComments.addAll(comments);
        this.notifyDataSetChanged();
    }

    public void addComment(Post.PostBean.CommentsBean comment) {
        mComments.add(comment);
        // The new item's index is the size less one. For example, with 3 comments the added one
        // sits at index 3.
        this.notifyItemInserted(mComments.size() - 1);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.content)
        TextView mContent;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
