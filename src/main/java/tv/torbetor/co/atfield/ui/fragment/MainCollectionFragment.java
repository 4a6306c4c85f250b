/*
 * Shows the saved collection as a two-column staggered grid. On each view creation it reads the
 * collected post ids from the preferences, looks each post up, and passes the posts it finds to
 * the adapter in one batch.
 */
package tv.torbetor.co.atfield.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import tv.torbetor.co.atfield.R;
import tv.torbetor.co.atfield.api.model.Category;
import tv.torbetor.co.atfield.api.service.ATFieldPreferences;
import tv.torbetor.co.atfield.ui.adapter.MainCollectionAdapter;

public class MainCollectionFragment extends Fragment {

    @BindView(R.id.list)
    RecyclerView mList;
    private MainCollectionAdapter mListAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection_main, container, false);
        ButterKnife.bind(this, view);

        initList();

        return view;
    }

    /**
     * Runs from onCreateView after binding, because mList must already be set.
     */
    private void initList() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mList.setLayoutManager(staggeredGridLayoutManager);

        mListAdapter = new MainCollectionAdapter(getActivity());
        mList.setAdapter(mListAdapter);

        ArrayList<Category.PostsBean> posts = new ArrayList<>();
        // Ids whose post lookup returns null are skipped, so a collection with three ids and one
        // missing post shows two items; an empty collection gives an empty grid.
        for (int id: ATFieldPreferences.getCollectionPosts()) {
            Category.PostsBean post = ATFieldPreferences.getPost(id);
            if (post != null) {
                posts.add(post);
            }
        }
        mListAdapter.addPosts(posts);
    }
}
