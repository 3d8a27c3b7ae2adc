/*
 * Shows the explores of one category in a two-column grid with load-more paging. newInstance
 * stores the category id and title code as arguments. initViews reads them back, hands them to
 * ExploreListPresenter with setQuery and starts the first load. Each load-more gesture calls
 * loadExplores again, and onExploresLoaded rebinds the grid. Tapping an item maps its action
 * string to a form activity. The fragment also listens on the default EventBus for Integer codes
 * to reload a list whose keyword is "collect". It registers at the end of initViews and
 * unregisters in onDestroy, so each registration is paired with one release.
 */
package app.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ProgressListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.presenter.ExploreListPresenter;
import app.request.BaseController;
import app.request.TitleFragment;
import ui.adapter.ExploreAdapter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.app.module.protocol.bean.Explore;
import com.tormeza.aichat.R;
import com.tormeza.aichat.activity.AdvertisingSloganActivity;
import com.tormeza.aichat.activity.BabyNamingActivity;
import com.tormeza.aichat.activity.BirthdayGreetingsActivity;
import com.tormeza.aichat.activity.CodingActivity;
import com.tormeza.aichat.activity.DietPlanActivity;
import com.tormeza.aichat.activity.DreamAnalysisActivity;
import com.tormeza.aichat.activity.EmojiActivity;
import com.tormeza.aichat.activity.EventsInvitationActivity;
import com.tormeza.aichat.activity.GrammarCorrectionActivity;
import com.tormeza.aichat.activity.InterviewerActivity;
import com.tormeza.aichat.activity.ProductNameGeneratorActivity;
import com.tormeza.aichat.activity.PublicRelationsGenerationActivity;
import com.tormeza.aichat.activity.ReadingNoteActivity;
import com.tormeza.aichat.activity.RecipeCreationActivity;
import com.tormeza.aichat.activity.RestaurantCommentGenerationActivity;
import com.tormeza.aichat.activity.ShortVideoCreationActivity;
import com.tormeza.aichat.activity.SpeechActivity;
import com.tormeza.aichat.activity.StoryCreationActivity;
import com.tormeza.aichat.activity.SummaryExtractionActivity;
import com.tormeza.aichat.activity.TranslateActivity;
import com.tormeza.aichat.activity.TravelTipActivity;
import com.tormeza.aichat.activity.WechatMomentContentActivity;
import com.tormeza.aichat.activity.WeekReportGenerationActivity;
import com.tormeza.aichat.activity.WriteArticleActivity;
import com.tormeza.aichat.activity.WriteEssayActivity;
import com.tormeza.aichat.activity.ZhihuStyleActivity;

import org.greenrobot.eventbus.ThreadMode;

public class CategoryListFragment extends TitleFragment implements ProgressListener {
    public ExploreListPresenter presenter;
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public ExploreAdapter adapter;

    /**
     * Despite its name this is a load-more listener. Every load-more gesture calls loadExplores;
     * what that call fetches is decided by the presenter.
     */
    public OnLoadMoreListener refreshListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            presenter.loadExplores();
        }
    };

    /**
     * initViews reads both values from getArguments, so instances must be built here or carry the
     * same keys; otherwise getArguments returns null there.
     */
    public static CategoryListFragment newInstance(String categoryId, String titleCode) {
        CategoryListFragment fragment = new CategoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        bundle.putString("titleCode", titleCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        refreshLayout.setOnLoadMoreListener(refreshListener);
    }

    @Override
    public void onExploresLoaded(boolean isEmpty) {
        // Rebinds every cell; the empty flag is not read.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onOpenExplore(int position) {
        // position is treated as an index into the presenter's own explore list.
        Explore explore = presenter.getExplore(position);
        // Compares the action against a fixed set of strings, each opening one activity with the
        // explore passed as its form. Example: action "coding" opens CodingActivity.
        // TextUtils.equals accepts null, so an explore with no action, or one not in the list,
        // falls through to the "with_developing" toast.
        if (TextUtils.equals(explore.getAction(), "universalTranslation")) {
            openPageWithForm(TranslateActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "writeArticle")) {
            openPageWithForm(WriteArticleActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "writeEssay")) {
            openPageWithForm(WriteEssayActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "summaryExtraction")) {
            openPageWithForm(SummaryExtractionActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "weChatMomentContent")) {
            openPageWithForm(WechatMomentContentActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "zhihuStyle")) {
            openPageWithForm(ZhihuStyleActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "advertisingSlogan")) {
            openPageWithForm(AdvertisingSloganActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "readingNote")) {
            openPageWithForm(ReadingNoteActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "storyCreation")) {
            openPageWithForm(StoryCreationActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "shortVideoCreation")) {
            openPageWithForm(ShortVideoCreationActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "babyNaming")) {
            openPageWithForm(BabyNamingActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "travelTip")) {
            openPageWithForm(TravelTipActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "birthdayGreetings")) {
            openPageWithForm(BirthdayGreetingsActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "eventsInvitation")) {
            openPageWithForm(EventsInvitationActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "speech")) {
            openPageWithForm(SpeechActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "emoji")) {
            openPageWithForm(EmojiActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "restaurantCommentGeneration")) {
            openPageWithForm(RestaurantCommentGenerationActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "dreamAnalysis")) {
            openPageWithForm(DreamAnalysisActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "weekReportGeneration")) {
            openPageWithForm(WeekReportGenerationActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "publicRelationsGeneration")) {
            openPageWithForm(PublicRelationsGenerationActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "productNameGenerator")) {
            openPageWithForm(ProductNameGeneratorActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "interviewer")) {
            openPageWithForm(InterviewerActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "grammarCorrection")) {
            openPageWithForm(GrammarCorrectionActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "coding")) {
            openPageWithForm(CodingActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "recipeCreation")) {
            openPageWithForm(RecipeCreationActivity.class, explore);
        } else if (TextUtils.equals(explore.getAction(), "dietPlan")) {
            openPageWithForm(DietPlanActivity.class, explore);
        } else showToastRes(R.string.with_developing);
    }

    @Override
    public void initViews(Bundle state) {
        inflateLayout(R.layout.fragment_category_list);
        super.initViews(state);
        refreshLayout = findView(R.id.refreshLayout);
        // Load-more must be enabled here for refreshListener to fire.
        refreshLayout.setEnableLoadMore(true);
        recyclerView = findView(R.id.recyclerView);
        // Two equal columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new ExploreAdapter(presenter);
        recyclerView.setAdapter(adapter);
        // These keys must match the ones written by newInstance.
        String categoryId = getArguments().getString("categoryId");
        String titleCode = getArguments().getString("titleCode");
        // The query is set before loadExplores so the first load already targets this category and
        // title code.
        presenter.setQuery(categoryId, titleCode);
        presenter.loadExplores();
        // Registered after the views exist, because onMessageEvent may trigger a reload that
        // updates them.
        EventBus.getDefault().register(this);
    }

    @Override
    public BaseController createPresenter() {
        if (presenter == null) presenter = new ExploreListPresenter(this);
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering is needed, or the bus keeps this destroyed fragment registered and still
        // delivers events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, since the reload leads to view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer eventCode) {
        // Reloads only when the presenter's keyword is "collect" and the code is 4; the Integer is
        // unboxed for the comparison, so other codes and other lists are ignored.
        if (TextUtils.equals(presenter.getKeyword(), "collect")
                && eventCode == 4) presenter.loadExplores();
    }

    @Override
    public void hideLoadingSafely() {
        // refreshLayout may still be null if this runs before initViews, hence the check.
        // finishRefresh stops the layout's refresh indicator after the base class hides its
        // loading UI.
        super.hideLoadingSafely();
        if (refreshLayout != null) refreshLayout.finishRefresh();
    }
}
