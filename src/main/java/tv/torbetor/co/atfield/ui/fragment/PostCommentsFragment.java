/*
 * Shows a post's author and comment list and lets the user send a new comment. setId fetches the
 * post over the network and stores its comments and author, while onCreateView binds the views.
 * Both then call setup, which fills the views only once the views and the comments both exist, so
 * the two may happen in either order. Sending posts the input text, locks the input behind a
 * progress dialog until the reply arrives, then appends the returned comment to the adapter.
 */
package tv.torbetor.co.atfield.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.torbetor.co.atfield.R;
import tv.torbetor.co.atfield.api.model.Comment;
import tv.torbetor.co.atfield.api.model.Post;
import tv.torbetor.co.atfield.api.service.ATFieldHttpService;
import tv.torbetor.co.atfield.ui.adapter.PostCommentsAdapter;

public class PostCommentsFragment extends Fragment {
    /**
     * Post id set by setId; it is used both to fetch the post and as the target of new comments,
     * and stays 0 until setId runs.
     */
    private int mId;
    /**
     * Replaced by each setup call that passes its check; null until then, which the send callback
     * checks for.
     */
    private PostCommentsAdapter mAdapter;
    /**
     * Comments from the last successful post fetch; null means not loaded yet, and setup waits for
     * it.
     */
    private List<Post.PostBean.CommentsBean> mComments;
    /**
     * Author of the loaded post, set together with mComments.
     */
    private Post.PostBean.AuthorBean mAuthorBean;

    @BindView(R.id.input)
    EditText mInput;

    @BindView(R.id.send)
    Button mSend;

    @BindView(R.id.list)
    RecyclerView mList;

    @BindView(R.id.avatar)
    CircleImageView mAvatar;

    @BindView(R.id.author)
    TextView mAuthor;

    @BindView(R.id.description)
    TextView mDescription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comments_post, container, false);
        // Fills the bound fields from the inflated view; it must come before setup, which checks
        // mList to know the views exist.
        ButterKnife.bind(this, view);
        // Fills the views now if setId's fetch has already finished; otherwise the fetch callback
        // does it later.
        setup();

        mSend.setOnClickListener(v -> {
            String content = mInput.getText().toString();

            // Empty text sends nothing, but text of only spaces is not trimmed and is still sent.
            if (!content.isEmpty()) {
                SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
                dialog.getProgressHelper().setBarColor(getActivity().getResources().getColor(R.color.colorPrimary));
                dialog.setTitleText("少女祈祷中...");
                dialog.setCancelable(false);
                dialog.show();

                // Input and button stay disabled, and the dialog can't be dismissed, until
                // onFinally runs, so the same text can't be sent again while a request is pending.
                mInput.setEnabled(false);
                mSend.setEnabled(false);

                ATFieldHttpService.postComment(mId, content).enqueue(new Callback<Comment>() {
                    @Override
                    public void onResponse(Call<Comment> call, Response<Comment> response) {
                        Comment comment = response.body();

                        // A null body, as Retrofit gives for an error status, takes the failure
                        // path: a toast, then onFinally.
                        if (comment == null) {
                            onFailure(null, null);
                        } else {
                            // Only name and content are copied from the reply into the bean type
                            // the list shows.
                            Post.PostBean.CommentsBean bean = new Post.PostBean.CommentsBean();
                            bean.setName(comment.getName());
                            bean.setContent(comment.getContent());
                            // Without a loaded post there is no list to add it to.
                            if (mAdapter != null) mAdapter.addComment(bean);

                            // The input is cleared only on success, so text that failed to send
                            // stays for another try.
                            mInput.setText("");

                            onFinally();
                        }
                    }

                    @Override
                    public void onFailure(Call<Comment> call, Throwable t) {
                        Toast.makeText(getActivity(), "服务器在打盹...", Toast.LENGTH_SHORT).show();
                        onFinally();
                    }

                    // Shared end step for success and failure: it re-enables the input and closes
                    // the dialog captured from the click handler.
                    private void onFinally() {
                        mInput.setEnabled(true);
                        mSend.setEnabled(true);

                        dialog.cancel();
                    }
                });
            }
        });

        return view;
    }

    /**
     * Stores the id and starts the post fetch, showing toasts through the passed context rather
     * than getActivity(); an id of zero or below gets an error toast and no request.
     */
    public void setId(Context context, int id) {
        mId = id;

        if (mId > 0) {
            ATFieldHttpService.getPost(mId).enqueue(new Callback<Post>() {
                @Override
                public void onResponse(Call<Post> call, Response<Post> response) {
                    Post post = response.body();

                    if (post == null) {
                        // Reuses the failure handler with a null throwable; it only shows a toast.
                        onFailure(call, null);
                        return;
                    }

                    // Kept in fields so setup can fill the views either here or later from
                    // onCreateView, whichever comes second.
                    mComments = post.getPost().getComments();
                    mAuthorBean = post.getPost().getAuthor();

                    // If the view is not created yet, this does nothing, and onCreateView fills
                    // the author and the list later.
                    setup();
                }

                @Override
                public void onFailure(Call<Post> call, Throwable t) {
                    Toast.makeText(context, "服务器在打盹...", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, "出错啦...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the author and builds a new adapter on every call, and does nothing until both the
     * view and the comments exist. A one-column staggered grid lays out as a plain vertical list.
     */
    private void setup() {
        // mList is non-null only after onCreateView has bound the views.
        if (mList != null && mComments != null) {
            mAuthor.setText(mAuthorBean.getName());
            mDescription.setText(mAuthorBean.getDescription());

            RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            mAdapter = new PostCommentsAdapter(getActivity());

            mList.setLayoutManager(layoutManager);
            mList.setNestedScrollingEnabled(true);
            mList.setAdapter(mAdapter);

            // The stored list is handed over after the adapter is attached to the list.
            mAdapter.setComments(mComments);
        }
    }
}
