/*
 * Runs the home feed: an optional banner slider from the preset, a two-column grid of posts
 * fetched page by page for the current category, and a floating menu of preset categories. Every
 * fetch goes through load, which reads the shared mId and mPage and keeps the request in mCall.
 * When an answer arrives, load either replaces the list (page 1) or appends to it. The swipe
 * gesture, the category buttons and the load button all reuse load, and refresh and category
 * change first reset mPage to 1. The slider's auto-cycling follows onStart and onStop.
 */
package tv.torbetor.co.atfield.ui.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.torbetor.co.atfield.R;
import tv.torbetor.co.atfield.api.model.Category;
import tv.torbetor.co.atfield.api.model.Preset;
import tv.torbetor.co.atfield.api.service.ATFieldHttpService;
import tv.torbetor.co.atfield.api.service.ATFieldPreferences;
import tv.torbetor.co.atfield.api.service.ATFieldPreset;
import tv.torbetor.co.atfield.ui.activity.WebActivity;
import tv.torbetor.co.atfield.ui.adapter.MainHomeAdapter;

public class MainHomeFragment extends Fragment {

    /**
     * Page to request next; 1 means the answer replaces the list, and each answer with a body
     * advances it by one.
     */
    int mPage = 1;

    /**
     * Category id sent with each request; 0 until a category button is pressed.
     */
    private int mId = 0;


    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;

    @BindView(R.id.slider)
    SliderLayout mSlider;

    @BindView(R.id.list)
    RecyclerView mList;
    MainHomeAdapter mListAdapter;

    @BindView(R.id.fab)
    FloatingActionMenu mFab;

    @BindView(R.id.load)
    TextView mLoad;

    /**
     * Latest blocking progress dialog; it is not created when the swipe spinner is already
     * showing.
     */
    SweetAlertDialog mProgressDialog;

    /**
     * The latest request; an answer to any earlier one is dropped.
     */
    Call<Category> mCall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_main, container, false);

        ButterKnife.bind(this, view);

        initSlider();
        initList();
        initFab();

        return view;
    }

    /**
     * When the slider is disabled, it is hidden and gets no slides. Otherwise each preset banner
     * becomes a slide that opens its URL in WebActivity, with slides changing every 5000 ms.
     */
    private void initSlider() {
        if (ATFieldPreferences.isDisableSlider()) {
            mSlider.setVisibility(View.GONE);
            return;
        }

        final List<Preset.BannerBean> banners = ATFieldPreset.instance.getBanners();

        for (final Preset.BannerBean banner : banners) {
            DefaultSliderView slider = new DefaultSliderView(getActivity());
            slider.image(banner.getImage());
            slider.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    WebActivity.view(getActivity(), banner.getUrl());
                }
            });
            mSlider.addSlider(slider);
        }

        mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mSlider.setDuration(5000);
    }

    /**
     * Ends with load() so the first page of category 0 is requested as soon as the view exists.
     */
    private void initList() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mListAdapter = new MainHomeAdapter(getActivity());
        mList.setLayoutManager(staggeredGridLayoutManager);
        mList.setAdapter(mListAdapter);
        // Keeps the grid out of nested scrolling with its parents.
        mList.setNestedScrollingEnabled(false);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page makes the refreshed answer replace the list instead of
                // appending to it.
                mPage = 1;
                load();
            }
        });
        mSwipe.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
        // The load button requests the next page; load hides it until the request ends.
        mLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });

        load();
    }

    /**
     * Adds one mini button per preset category; pressing it switches the feed to that category and
     * closes the menu without animation.
     */
    private void initFab() {
        List<Preset.CategoryBean> categories = ATFieldPreset.instance.getCategories();
        for (final Preset.CategoryBean category: categories) {
            FloatingActionButton fab = new FloatingActionButton(getActivity());
            fab.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_star));
            fab.setColorNormal(Color.parseColor("#FFFFFF"));
            fab.setColorPressed(Color.parseColor("#444444"));
            fab.setColorRipple(Color.parseColor("#66FFFFFF"));
            fab.setButtonSize(FloatingActionButton.SIZE_MINI);
            fab.setLabelText(category.getName());
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setId(category.getId());
                    mFab.close(false);
                }
            });
            mFab.addMenuButton(fab);
        }
    }

    final synchronized void load() {
        // The progress dialog is skipped during a swipe refresh so only one indicator shows.
        if (!mSwipe.isRefreshing()) {
            mProgressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
            mProgressDialog.getProgressHelper().setBarColor(getActivity().getResources().getColor(R.color.colorPrimary));
            mProgressDialog.setTitleText("少女祈祷中...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        mLoad.setVisibility(View.GONE);

        // mCall is set before enqueue so the callbacks can tell this request from older ones.
        mCall = ATFieldHttpService.getCategory(mId, mPage);
        mCall.enqueue(new Callback<Category>() {
            @Override
            public void onResponse(Call<Category> call, Response<Category> response) {
                if (call != mCall) return;
                Category category = response.body();
                // A null body is treated as a failure. onFailure gets null call and throwable, so
                // it must not dereference either.
                if (category == null) {
                    onFailure(null, null);
                    return;
                }
                // Post-increment: after setId(5), mPage is 1, so the answer replaces the list and
                // mPage becomes 2; the next load asks for page 2 and appends. An empty later page
                // adds nothing but still advances mPage.
                if (mPage++ == 1) {
                    mListAdapter.clearAndAddPosts(category.getPosts());
                } else if (category.getPosts().size() > 0){
                    mListAdapter.addPosts(category.getPosts());
                }
                onFinally();
            }

            @Override
            public void onFailure(Call<Category> call, Throwable t) {
                // A null call comes from the null-body path and passes this check. mPage is
                // unchanged on failure, so a retry asks for the same page.
                if (call != null && call != mCall) return;
                // The warning dialog is shown only while attached to an activity; its confirm
                // button retries load.
                if (getActivity() != null) {
                    (new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE))
                            .setTitleText(">_<")
                            .setContentText("出错啦! 再试试?")
                            .setConfirmText("试试")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    load();
                                }
                            })
                            .setCancelText("弃疗")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
                onFinally();
            }

            // Shared end step for both outcomes: dismisses the last progress dialog, stops the
            // swipe spinner and shows the load button again.
            private void onFinally() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismissWithAnimation();
                }
                mSwipe.setRefreshing(false);
                mLoad.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Resets to page 1 so the new category's posts replace the old ones, then loads.
     */
    public void setId(int id) {
        this.mId = id;
        mPage = 1;
        load();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner auto-cycling starts again each time the fragment is visible.
        mSlider.startAutoCycle();
    }

    @Override
    public void onStop() {
        // Pairs with onStart, stopping the cycling whenever the fragment stops.
        mSlider.stopAutoCycle();
        super.onStop();
    }
}
