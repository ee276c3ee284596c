/*
 * Shows one novel's detail screen and starts reading, catalog browsing, sharing and other
 * navigation from it. onCreate reads the novel id and source info from the launching Intent and
 * calls loadData, which asks BookDetailPresenter for the detail and recommendations and
 * NovelDataLoader for reviews. Each result comes back through onModelResult, which branches on the
 * model's type to fill the header, tags, fans row, recommended list or review list. The bookDetail
 * field is set only by a successful detail result, and the read, catalog, shelf, share, author and
 * expand actions do nothing while it is null. Reading goes through startRead and returns to
 * onModelResult as a ChapterDetailModel, while catalog picks go through loadChapter, which
 * subscribes to the API itself.
 */
package com.fenvinor.writenovel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvinor.writenovel.R;
import com.fenvinor.writenovel.mvp.book.presenter.NovelDataLoader;
import com.fenvinor.writenovel.model.BookDetailEntity;
import com.fenvinor.writenovel.model.ChapterDetailModel;
import com.fenvinor.writenovel.model.eventbus.book.RefreshBookCommentNotify;
import com.fenvinor.writenovel.model.eventbus.book.RefreshBookShelfStatusForBookMenuWidgetNotify;
import com.fenvinor.writenovel.model.eventbus.book.RefreshBookShelfStatusNotify;
import com.fenvinor.writenovel.module.bookcontent.activity.AutherPageActivity;
import com.fenvinor.writenovel.module.bookcontent.activity.BookCommentActivity;
import com.fenvinor.writenovel.module.bookcontent.activity.SelectTagDetailListActivity;
import com.fenvinor.writenovel.module.bookcontent.activity.TieFenRankActivity;
import com.fenvinor.writenovel.module.bookcontent.activity.WriteBookCommentActivity;
import com.fenvinor.writenovel.module.bookcontent.adapter.HotBookAdapter;
import com.fenvinor.writenovel.module.bookcontent.adapter.NovelEvaluatesAdapter;
import com.fenvinor.writenovel.module.bookcontent.model.BookDetailModel;
import com.fenvinor.writenovel.module.bookcontent.model.BookShelfStarModel;
import com.fenvinor.writenovel.module.bookcontent.model.FansRankBean;
import com.fenvinor.writenovel.module.bookcontent.model.NovelEvaluatesModel;
import com.fenvinor.writenovel.module.bookcontent.model.NovelModel;
import com.fenvinor.writenovel.module.bookcontent.model.RecmdNovelModel;
import com.fenvinor.writenovel.presenter.ApiManager;
import com.fenvinor.writenovel.presenter.BookDetailPresenter;
import com.fenvinor.writenovel.util.ChapterJumpUtil;
import com.fenvinor.writenovel.util.FileUtil;
import com.fenvinor.writenovel.util.LoginUtil;
import com.fenvinor.writenovel.util.TextEllipsizeUtil;
import com.fenvinor.writenovel.widget.bookmenu.ChapterListPopup;
import com.fenvinor.writenovel.widget.flowlayout.FlowLayout;
import com.fenvinor.writenovel.widget.flowlayout.TagFlowAdapter;
import com.fenvinor.writenovel.widget.flowlayout.TagFlowLayout;
import com.fenvinor.writenovel.widget.SharePopup;
import com.imread.corelibrary.db.record.BookReadRecord;
import com.imread.corelibrary.utils.CommonUtil;
import com.imread.corelibrary.utils.ReadRecordHelper;
import com.imread.reader.manager.ReaderManager;
import com.imread.reader.model.TagsBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youkagames.gameplatform.support.image.ImageLoader;
import com.youkagames.gameplatform.support.util.ClickUtil;
import com.youkagames.gameplatform.support.util.LogUtil;
import com.yoka.baselib.BaseConfig;
import com.yoka.baselib.activity.BaseCustomHeaderRefreshActivity;
import com.yoka.baselib.adapter.OnItemClickListener;
import com.yoka.baselib.model.BaseModel;
import com.yoka.baselib.share.DefaultShareListener;
import com.yoka.baselib.share.QQShareManager;
import com.yoka.baselib.share.WeChatShareManager;
import com.yoka.baselib.share.WeiboShareManager;
import com.yoka.baselib.util.BitmapUtil;
import com.yoka.baselib.util.ScreenUtil;
import com.yoka.baselib.view.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小说详情页
 */
public class NewBookDetailActivity extends BaseCustomHeaderRefreshActivity implements
        View.OnClickListener {
    /**
     * Read from the "page_type" extra, default 0. It picks the read button's click source only
     * when clickResource is empty; values 0 to 4 are mapped in onClick, and any other value makes
     * the read button do nothing.
     */
    private int pageType;
    /**
     * From the "click_resource" extra. When non-empty, read requests are tagged with this value
     * plus ":novel_detail", and catalog picks pass it unchanged to loadChapter.
     */
    public String clickResource;
    /**
     * Defaults to 0 when the extra is missing. It is the id for every request this screen makes.
     */
    private int novelId;
    private BookDetailPresenter bookDetailPresenter;
    /**
     * Defaults to -1 when the extra is missing and is passed only to loadRecommendNovels.
     */
    private int sex;
    private ImageView bookImage;
    private TextView novelNameView;
    private TextView authorView;
    private TextView statusView;
    private TextView wordNumView;
    private TextView descView;
    private TextView chapterNameView;
    private TextView updateChapterView;
    private TagFlowLayout tagFlowLayout;
    private LinearLayout fansContainer;
    private RelativeLayout fansMoreLayout;
    private LinearLayout writeCommentLayout;
    private RecyclerView commentRecycler;
    private TextView seeAllView;
    private RecyclerView sameTypeRecycler;
    private TextView addShelfView;
    private TextView readView;
    private TextView storeNumView;
    private TextView hotNumView;
    private TextView scoreNumView;
    private BookDetailEntity bookDetailEntity;
    private TagFlowAdapter<TagsBean> tagAdapter;
    private HotBookAdapter hotBookAdapter;
    private NovelEvaluatesAdapter evaluatesAdapter;
    /**
     * Replaced by each non-empty recommendation response or cleared on an empty one.
     * updateRecmdNovels hands this reference to the adapter.
     */
    private List<NovelModel> novelList = new ArrayList<>();
    /**
     * Replaced by each non-empty review response or cleared on an empty one. updateEvaluates then
     * cuts it down to at most two entries.
     */
    private List<NovelEvaluatesModel.DataBean> evaluates = new ArrayList<>();
    private ImageView backButton;
    private TextView tvState;
    private NestedScrollView scrollView;
    private TextView tvTitle;
    private String novelTitle;
    private ConstraintLayout fansGuideLayout;
    private ConstraintLayout catalogsLayout;
    private NovelDataLoader novelDataLoader;
    /**
     * The chapter order that startRead last requested: the local record's order for a logged-in
     * user who has one, or else the passed chapterOrder.
     */
    private int userReadOrder = 1;
    private ChapterListPopup chapterListPopup;
    /**
     * Null until the first successful BookDetailModel arrives. Click handlers test it before using
     * novel fields.
     */
    private BookDetailModel.DataBean bookDetail;
    private ChapterDetailModel chapterDetail;
    private int readChapterOrder;
    private SharePopup sharePopup;
    private LinearLayout shareLayout;
    private int adPay;
    private TextView tvInteractiveNovel;
    private LinearLayout authorLayout;
    /**
     * False means the description is cut to seven lines. It is flipped on each tv_state tap and
     * kept across refreshes, because bindBookDetail passes it back to updateDescExpand.
     */
    private boolean descExpanded = false;
    /**
     * Cover sent to share targets when the novel has no cover of its own.
     */
    private String defaultCoverUrl = BaseConfig.HOST +
            "/novel/cover-new-uImN40.jpg";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are looked up and wired in initView before initData starts any load, so the result
        // callbacks find every view ready to bind.
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        backButton = this.findViewById(R.id.iv_left);
        bookImage = this.findViewById(R.id.iv_book);
        novelNameView = this.findViewById(R.id.tv_novel_name);
        authorView = this.findViewById(R.id.tv_author);
        statusView = this.findViewById(R.id.tv_book_status);
        wordNumView = this.findViewById(R.id.tv_word_num);
        descView = this.findViewById(R.id.tv_desc);
        chapterNameView = this.findViewById(R.id.tv_chapter_name);
        updateChapterView = this.findViewById(R.id.tv_update_chapter);
        tagFlowLayout = this.findViewById(R.id.tag_flowlayout);
        fansContainer = this.findViewById(R.id.ll_fans_container);
        fansMoreLayout = this.findViewById(R.id.rl_fans_more);
        writeCommentLayout = this.findViewById(R.id.ll_write_comment);
        commentRecycler = this.findViewById(R.id.rv_comment);
        seeAllView = this.findViewById(R.id.tv_see_all);
        sameTypeRecycler = this.findViewById(R.id.rv_same_type);
        addShelfView = this.findViewById(R.id.tv_add_shelf);
        readView = this.findViewById(R.id.tv_read);
        storeNumView = this.findViewById(R.id.tv_store_num);
        hotNumView = this.findViewById(R.id.tv_hot_num);
        scoreNumView = this.findViewById(R.id.tv_score_num);
        scrollView = this.findViewById(R.id.scroll);
        catalogsLayout = this.findViewById(R.id.cl_catalogs);
        fansGuideLayout = this.findViewById(R.id.cl_fans_guide);
        tvState = this.findViewById(R.id.tv_state);
        tvTitle = this.findViewById(R.id.tv_title);
        shareLayout = this.findViewById(R.id.ll_share);
        tvInteractiveNovel = findViewById(R.id.tv_interactive_novel);
        authorLayout = findViewById(R.id.ll_author);

        // Back, share and author taps use ClickUtil's single-click wrapper; the other clickable
        // views are routed through onClick, which has its own fast-click check.
        ClickUtil.setOnSingleClickListener(backButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ClickUtil.setOnSingleClickListener(shareLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bookDetail != null) {
                    showSharePopup();
                }
            }
        });

        ClickUtil.setOnSingleClickListener(authorLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The author page opens only when both the author id and the user id are positive,
                // so a detail without an author account leaves the tap inert.
                if (bookDetail != null && bookDetail.novel.author_id > 0 && bookDetail.novel.user_id > 0) {
                    openAuthorPage(String.valueOf(bookDetail.novel.author_id),
                            String.valueOf(bookDetail.novel.user_id));
                }
            }
        });

        // Recommended novels scroll horizontally, and reviews are stacked vertically.
        LinearLayoutManager sameTypeLayoutManager = new LinearLayoutManager(this);
        sameTypeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sameTypeRecycler.setLayoutManager(sameTypeLayoutManager);

        LinearLayoutManager commentLayoutManager = new LinearLayoutManager(this);
        commentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecycler.setLayoutManager(commentLayoutManager);

        // Pull-to-refresh reruns all three loads; onModelResult ends the refresh when results come
        // back.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });

        // Swaps the header title with the novel name. getLocalVisibleRect returns false once the
        // name view is fully scrolled out of sight, and then the header shows the title; while any
        // of the name is visible the header is blank.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                                       int oldScrollY) {
                Rect titleRect = new Rect();
                novelNameView.getHitRect(titleRect);
                if (novelNameView.getLocalVisibleRect(titleRect)) {
                    tvTitle.setText("");
                } else {
                    // Before the detail arrives there is no title to show, so the header keeps its
                    // current text.
                    if (bookDetail != null && bookDetail.novel != null) {
                        tvTitle.setText(bookDetail.novel.title);
                    }

                }

            }
        });

        // These views share the switch in onClick below.
        writeCommentLayout.setOnClickListener(this);
        seeAllView.setOnClickListener(this);
        addShelfView.setOnClickListener(this);
        readView.setOnClickListener(this);
        catalogsLayout.setOnClickListener(this);
        fansGuideLayout.setOnClickListener(this);
        fansContainer.setOnClickListener(this);
        tvState.setOnClickListener(this);
    }

    private void initData() {
        // The Weibo share manager is set up here, gets activity results in onActivityResult and is
        // released in onDestroy.
        WeiboShareManager.getInstance().init(this);
        // Each extra falls back to a default when absent, for example novel_id 0, sex -1 and
        // page_type 0.
        novelId = this.getIntent().getIntExtra("novel_id", 0);
        sex = this.getIntent().getIntExtra("sex", -1);
        clickResource = this.getIntent().getStringExtra("click_resource");
        pageType = this.getIntent().getIntExtra("page_type", 0);
        adPay = this.getIntent().getIntExtra("ad_pay", 0);

        bookDetailPresenter = new BookDetailPresenter(this);
        novelDataLoader = new NovelDataLoader(this);

        loadData();
    }

    @Override
    public void loadData() {
        // Three independent requests. Their results can arrive in any order, and each is handled
        // by its own branch in onModelResult. The reviews request passes 3, but updateEvaluates
        // shows at most two.
        bookDetailPresenter.loadBookDetail(novelId, clickResource);
        bookDetailPresenter.loadRecommendNovels(novelId, sex, 3);
        novelDataLoader.loadEvaluates(novelId, 3);
    }

    @Override
    public int getHeaderLayoutId() {
        // The base refresh activity inflates this header layout and the body layout below.
        return R.layout.header_book_detail_head_new;
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.book_detail_head_new;
    }

    @Override
    public void onClick(View v) {
        // Repeated quick taps on any of these views are ignored; startRead guards the read button.
        if (v.getId() != R.id.tv_read && CommonUtil.isFastClick()) {
            return;
        }
        // Handlers that need the novel fields return early until bookDetail is loaded.
        switch (v.getId()) {
            case R.id.tv_add_shelf:
                if (bookDetail != null) {
                    // Only a novel that is not yet starred is added, so tapping the greyed
                    // "already added" button does nothing. The result returns as a
                    // BookShelfStarModel.
                    if (bookDetail.is_star == 0) {
                        //添加
                        bookDetailPresenter.addToBookShelf(String.valueOf(novelId));
                    }
                }
                break;

            case R.id.cl_catalogs:
                if (bookDetail == null) {
                    return;
                }

                // The catalog popup needs bookDetail for the chapter count and the current read
                // order.
                showCatalog(String.valueOf(novelId), v);
                break;
            case R.id.tv_read:
                if (bookDetail == null) {
                    return;
                }
                // Every branch passes user_read_order as the chapter to open and 0 as the user
                // read order. For example, clickResource "search" tags the request
                // "search:novel_detail"; with no clickResource and pageType 1 the tag is
                // "rank_novel:novel_detail".
                if (!TextUtils.isEmpty(clickResource)) {
                    startRead(String.valueOf(novelId), bookDetail.user_read_order, 0,
                            clickResource + ":novel_detail");
                } else {
                    if (pageType == 0) {
                        startRead(String.valueOf(novelId), bookDetail.user_read_order, 0,
                                "index:novel_detail");
                    } else if (pageType == 1) {
                        startRead(String.valueOf(novelId), bookDetail.user_read_order, 0,
                                "rank_novel:novel_detail");
                    } else if (pageType == 2) {
                        startRead(String.valueOf(novelId), bookDetail.user_read_order, 0,
                                "tags_page:novel_detail");
                    } else if (pageType == 3) {
                        startRead(String.valueOf(novelId), bookDetail.user_read_order, 0,
                                "categories_rank_page:novel_detail");
                    } else if (pageType == 4) {
                        startRead(String.valueOf(novelId), bookDetail.user_read_order, 0,
                                "detail_like:novel_detail");
                    }
                }
                break;
            case R.id.ll_write_comment: {
                // A user who is not logged in is sent to login and is not taken to the comment
                // editor afterwards by this code.
                if (!CommonUtil.isLogin()) {
                    LoginUtil.toLogin(this, false);
                } else {
                    openWriteComment(String.valueOf(novelId));

                }
            }
            break;
            case R.id.tv_see_all: {
                openCommentList();
            }
            break;
            case R.id.cl_fans_guide:
            // The fans guide row and the avatar strip both open the fans rank screen.
            case R.id.ll_fans_container:
                openFansRank();
                break;
            case R.id.tv_state:
                if (bookDetail == null) {
                    return;
                }
                // The full description is put back first, because collapsing cuts descView's own
                // text and updateDescExpand measures whatever text the view holds. Expanding
                // depends on this reset to show the whole text.
                descExpanded = !descExpanded;
                descView.setText(bookDetail.novel.desc);
                updateDescExpand(descExpanded,descView,tvState);
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes right away, with no popup handling; onDestroy dismisses any open popups.
        this.finish();
    }

    @Override
    public void onModelResult(BaseModel model) {
        // The refresh indicator stops for every result, including failures and results that are
        // not used.
        finishRefresh();
        if (model.code == 0) {
            if (model instanceof BookDetailModel) {
                bookDetail = ((BookDetailModel) model).data;
                // A successful detail result replaces bookDetail and rebinds the whole header,
                // which also happens on pull-to-refresh.
                bindBookDetail();
            } else if (model instanceof RecmdNovelModel) {
                RecmdNovelModel recmdNovelModel = (RecmdNovelModel) model;
                // A null or empty recommendation list clears the current one, so a refresh with no
                // recommendations empties the row.
                if (recmdNovelModel.data.data != null && recmdNovelModel.data.data.size() > 0) {
                    novelList = recmdNovelModel.data.data;
                } else {
                    novelList.clear();
                }
                updateRecmdNovels();
            } else if (model instanceof NovelEvaluatesModel) {
                NovelEvaluatesModel novelEvaluatesModel = (NovelEvaluatesModel) model;
                if (novelEvaluatesModel.data != null && novelEvaluatesModel.data.size() > 0) {
                    evaluates = novelEvaluatesModel.data;
                } else {
                    evaluates.clear();
                }
                updateEvaluates();
            } else if (model instanceof BookShelfStarModel) {
                ToastUtil.show(getString(R.string.add_bookshelf_success));
                updateShelfButton(1);
                bookDetail.is_star = 1;
                //通知书架状态更新
                RefreshBookShelfStatusForBookMenuWidgetNotify notify = new RefreshBookShelfStatusForBookMenuWidgetNotify(1);
                EventBus.getDefault().post(notify);

                if (bookDetailEntity != null) {
                    bookDetailEntity.setIs_star(1);
                }
            } else if (model instanceof ChapterDetailModel) {
                chapterDetail = (ChapterDetailModel) model;
                // The reader opens only when the chapter has non-empty text content; otherwise a
                // configuration error toast is shown.
                if (chapterDetail.data.chapter != null && chapterDetail.data.chapter.content != null && !TextUtils.isEmpty(chapterDetail.data.chapter.content.content)) {
                    ChapterJumpUtil.openReader(this, chapterDetail);
                } else {
                    ToastUtil.show("小说数据配置异常");
                }
            }
        } else {
            // Chapter failures branch on the code: 10001 shows the server message, 10002 and 4001
            // still open the reader with the returned model, and any other code is ignored.
            // Failures of other model types show their message.
            if (model instanceof ChapterDetailModel) {
                chapterDetail = (ChapterDetailModel) model;
                if (chapterDetail.code == 10001) {
                    LogUtil.error("Tao", "异常情况 10001");
                    ToastUtil.show(chapterDetail.msg);
                } else if (chapterDetail.code == 10002 || chapterDetail.code == 4001) {
                    ChapterJumpUtil.openReader(this, chapterDetail);
                }
            } else {
                ToastUtil.show(model.msg);
            }
        }
    }

    /**
     * chapterOrder is the chapter order to open, and userReadOrder is stored in readChapterOrder.
     * A logged-in user's local read record overrides chapterOrder, so reading resumes where that
     * record left off. The chapter comes back through onModelResult as a ChapterDetailModel.
     */
    public void startRead(String novelId, int chapterOrder, int userReadOrder, String clickResource) {
        // The read button skips the fast-click check in onClick, so each tap is tested here once.
        // A rapid second tap does nothing.
        if (!CommonUtil.isFastClick()) {
            LogUtil.debug("Tao", "startRead --- novelId = " + novelId + " userReadOrder = " +
                    chapterOrder);
            // The reader's order is set from chapterOrder before the local record is checked, so it
            // can differ from the order actually requested below.
            ReaderManager.getInstance().setReadOrder(chapterOrder);
            this.readChapterOrder = userReadOrder;

            // The local read record is checked only for logged-in users. For example, with
            // chapterOrder 5 and a record at order 12, chapter 12 is requested while the reader's
            // order was set to 5.
            if (CommonUtil.isLogin()) {
                //检查本地是否存在改小说阅读记录
                BookReadRecord bookReading = ReadRecordHelper.getReadRecord(this, novelId);
                if (bookReading != null) {
                    userReadOrder = bookReading.readOrder;
                    this.userReadOrder = userReadOrder;
                    bookDetailPresenter.loadChapterDetail(novelId, userReadOrder, 0, clickResource);
                } else {
                    this.userReadOrder = chapterOrder;
                    bookDetailPresenter.loadChapterDetail(novelId, chapterOrder, 0, clickResource);
                }
            } else {
                this.userReadOrder = chapterOrder;
                bookDetailPresenter.loadChapterDetail(novelId, chapterOrder, 0, clickResource);
            }
        }
    }

    /**
     * Nulls the field after dismissing, so a second call does nothing and a new popup can be
     * created.
     */
    public void dismissChapterListPopup() {
        if (this.chapterListPopup != null) {
            this.chapterListPopup.dismiss();
            this.chapterListPopup = null;
        }
    }

    /**
     * Same pattern as the catalog popup. showSharePopup calls it first, so at most one share popup
     * is open.
     */
    private void dismissSharePopup() {
        if (this.sharePopup != null) {
            this.sharePopup.dismiss();
            this.sharePopup = null;
        }
    }

    /**
     * Loads a chapter picked in the catalog without going through the presenter. The query carries
     * the novel id, the order and is_preloading "0", and click_source only when clickResource is
     * non-empty.
     */
    private void loadChapter(int chapterOrder, String clickResource) {
        HashMap<String, String> args = new HashMap<>();
        args.put("novel_id", String.valueOf(this.novelId));
        args.put("order", String.valueOf(chapterOrder));
        args.put("is_preloading", "0");
        if (!TextUtils.isEmpty(clickResource)) {
            args.put("click_source", clickResource);
        }
        // The request runs on the IO scheduler, and results are observed on the main thread
        // because the handlers show toasts and start the reader.
        ApiManager.getInstance().getApiService().chapterDetail(args).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ChapterDetailModel>() {
            public void onSubscribe(@NonNull Disposable d) {
            }

            public void onNext(@NonNull ChapterDetailModel chapterDetailModel) {
                // The codes are handled as in onModelResult, but the reader opens through
                // openReaderFromCatalog with true.
                if (chapterDetailModel.code == 0) {
                    if (chapterDetailModel.data.chapter != null && chapterDetailModel.data.chapter.content != null && !TextUtils.isEmpty(chapterDetailModel.data.chapter.content.content)) {
                        ChapterJumpUtil.openReaderFromCatalog(NewBookDetailActivity.this, chapterDetailModel, true);
                    } else {
                        ToastUtil.show("小说数据配置异常");
                    }
                } else if (chapterDetailModel.code == 10001) {
                    LogUtil.error("Tao", "异常情况 10001");
                    ToastUtil.show(chapterDetailModel.msg);
                } else if (chapterDetailModel.code == 10002 || chapterDetailModel.code == 4001) {
                    ChapterJumpUtil.openReaderFromCatalog(NewBookDetailActivity.this, chapterDetailModel, true);
                }

            }

            public void onError(@NonNull Throwable e) {
            }

            public void onComplete() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the Weibo manager so a share started from this screen can finish.
        WeiboShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Popups are dismissed after the base teardown, and the Weibo manager is released last.
        super.onDestroy();
        // The share and catalog popups are dismissed so their windows are not left attached to
        // the destroyed activity.
        dismissSharePopup();
        dismissChapterListPopup();

        WeiboShareManager.getInstance().release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshBookShelfStatusNotify refreshBookShelfStatusNotify) {
        updateShelfButton(refreshBookShelfStatusNotify.getIsStar());
        if(bookDetail!=null){
            bookDetail.is_star = refreshBookShelfStatusNotify.getIsStar();
        }

        if(bookDetailEntity != null){
            bookDetailEntity.setIs_star(refreshBookShelfStatusNotify.getIsStar());
        }
    }

    private void showSharePopup() {
        dismissSharePopup();

        // A chosen share target closes the popup, loads the novel cover or the default cover
        // through Glide, and hands the loaded drawable to shareBitmap.
        sharePopup = new SharePopup(this, new SharePopup.ShareListener() {
            @Override
            public void onShare(int shareType) {
                dismissSharePopup();

                String cover = null;
                if (!TextUtils.isEmpty(bookDetail.novel.cover)) {
                    cover = bookDetail.novel.cover;
                } else {
                    cover = defaultCoverUrl;
                }
                RequestBuilder<Drawable> builder;
                // On API 26 and up, hardware bitmaps are turned off, because their pixels cannot
                // be read and shareBitmap scales and saves the bitmap.
                if (Build.VERSION.SDK_INT >= 26){
                    builder = Glide.with(NewBookDetailActivity.this)
                            .applyDefaultRequestOptions(new RequestOptions().disallowHardwareConfig())
                            .load(cover);
                }else {
                    builder =  Glide.with(NewBookDetailActivity.this)
                            .load(cover);
                }

                builder.error(R.drawable.img_default);
                builder.into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @NonNull Transition<? super Drawable> transition) {
                        shareBitmap(resource, shareType);
                    }
                });
            }
        });

        // rootView comes from the base activity; the popup is anchored to the bottom of the
        // screen.
        sharePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Gets a bitmap from a plain bitmap drawable or the first frame of a GIF. Any other drawable
     * type returns without sharing.
     */
    private void shareBitmap(Drawable drawable, int sharePlatform) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof GifDrawable) {
            bitmap = ((GifDrawable) drawable).getFirstFrame();
        }
        if (bitmap == null) {
            return;
        }

        Bitmap thumb = bitmap;
        // Scales to 100 by 100 only when both sides exceed 100, ignoring the aspect ratio. A 300
        // by 400 cover becomes 100 by 100, while an 80 by 400 cover is kept as is.
        if (bitmap.getHeight() > 100 && bitmap.getWidth() > 100) {
            thumb = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        }

        // The timestamp gives each share its own cache file name, so earlier files are not
        // overwritten.
        File file = FileUtil.createCacheFile("share" + System.currentTimeMillis() + ".png");
        BitmapUtil.saveBitmap(thumb, file);

        String title = "我正在读《" + bookDetail.novel.title + "》，安利给你";
        // shareType comes from SharePopup. Values 12 and 13 send the saved file path, 10 and 11
        // send the thumbnail, and 14 sends the unscaled bitmap with its own title. Any other value
        // saves the file but shares nothing.
        if (sharePlatform == 12) {
            QQShareManager.getInstance().shareToQQ(NewBookDetailActivity.this, title, bookDetail.novel.desc, BaseConfig.HOST + "/share/?novelId=" + novelId, file.getAbsolutePath(), new DefaultShareListener());
        } else if (sharePlatform == 13) {
            QQShareManager.getInstance().shareToQzone(NewBookDetailActivity.this, title, bookDetail.novel.desc, BaseConfig.HOST + "/share/?novelId=" + novelId, file.getAbsolutePath(), new DefaultShareListener());
        } else if (sharePlatform == 10) {
            WeChatShareManager.getInstance().shareToFriend(thumb, title, bookDetail.novel.desc, BaseConfig.HOST + "/share/?novelId=" + novelId);
        } else if (sharePlatform == 11) {
            WeChatShareManager.getInstance().shareToMoments(thumb, title, bookDetail.novel.desc, BaseConfig.HOST + "/share/?novelId=" + novelId);
        } else if (sharePlatform == 14) {
            title = "我正在星河阅读看《" + bookDetail.novel.title + "》，快来 @星河阅读 一起看吧！";
            WeiboShareManager.getInstance().share(title, BaseConfig.HOST + "/share/?novelId=" + novelId, bitmap);
        }
    }

    private void showCatalog(String novelId, View v) {
        // Any earlier catalog popup is closed before a new one is built from the current chapter
        // count and read order.
        dismissChapterListPopup();

        chapterListPopup = new ChapterListPopup(this,
                novelId, 22, bookDetail.novel.chapter_count, bookDetail.user_read_order, new ChapterListPopup.ChapterSelectListener() {

            @Override
            public void onChapterSelected(View view, String chapterName, int order, boolean mustLogin) {
                // When a chapter needs login, its order is recorded in readChapterOrder, and the
                // chapter is requested either way.
                if (mustLogin) {
                    readChapterOrder = order;
                }
                loadChapter(order, clickResource);
            }
        });
        // The popup is shown before its chapter list is requested.
        chapterListPopup.showAtLocation(v, Gravity.LEFT, 0, 0);
        chapterListPopup.loadChapterList();
    }

    private void openAuthorPage(String authorId, String authorUserId) {
        Intent intent = new Intent(this, AutherPageActivity.class);
        intent.putExtra("author_id", authorId);
        intent.putExtra("user_id", authorUserId);
        startActivity(intent);
    }

    private void openCommentList() {
        Intent intent = new Intent(this, BookCommentActivity.class);
        intent.putExtra("novel_id", String.valueOf(novelId));
        startActivity(intent);
    }

    private void openBookDetail(int novelId) {
        // Opens another instance of this screen for a recommended novel. The non-empty
        // click_resource "detail_like" means that screen tags reads "detail_like:novel_detail",
        // the same tag its page_type 4 would choose.
        Intent intent = new Intent(this, NewBookDetailActivity.class);
        intent.putExtra("novel_id", novelId);

        intent.putExtra("click_resource", "detail_like");
        intent.putExtra("page_type", 4);
        startActivity(intent);
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, NewMainActivity.class);
        startActivity(intent);
        finish();
    }

    private void openTagDetailList(int id, String name) {
        Intent intent = new Intent(this, SelectTagDetailListActivity.class);
        // The tag id goes in the "cid" extra, with its display name alongside.
        intent.putExtra("cid", id);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    private void openFansRank() {
        Intent intent = new Intent(this, TieFenRankActivity.class);
        // The novel id is passed here as an int, while the comment list and comment editor get it
        // as a String, so each receiving screen must read the matching type.
        intent.putExtra("novel_id", novelId);
        startActivity(intent);
    }

    private void openWriteComment(String novelId) {
        Intent intent = new Intent(this, WriteBookCommentActivity.class);
        intent.putExtra("novel_id", novelId);
        startActivity(intent);
    }

    private void updateShelfButton(int isStar) {
        // Only 1 shows the greyed "already added" style; any other value shows the add style.
        if (isStar == 1) {
            addShelfView.setText("已加入书架");
            addShelfView.setBackgroundResource(R.drawable.bg_grey_button_corners_23);
            addShelfView.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            addShelfView.setText(getString(R.string.add_bookshelf));
            addShelfView.setBackgroundResource(R.drawable.bg_pick_button_corners_23);
            addShelfView.setTextColor(getResources().getColor(R.color.color_FD7896));
        }
    }

    private void updateEvaluates() {
        // subList keeps the first two reviews as a view of the response list.
        if (evaluates.size() > 2) {
            evaluates = evaluates.subList(0, 2);
        }
        // The adapter is created and bound once; later results only pass it the new list.
        if (evaluatesAdapter == null) {
            evaluatesAdapter = new NovelEvaluatesAdapter(evaluates,true);
            commentRecycler.setAdapter(evaluatesAdapter);
            evaluatesAdapter.setOnItemClickListener(new OnItemClickListener<NovelEvaluatesModel.DataBean>() {
                @Override
                public void onItemClick(NovelEvaluatesModel.DataBean data, int position) {
                    openCommentList();
                }
            });
        } else {
            evaluatesAdapter.updateData(evaluates);
        }
    }

    private void updateDescExpand(boolean expand,TextView desc,TextView button){
        // Measures against the screen width minus 30dp.
        int maxWidth =  ScreenUtil.screenWidth - CommonUtil.dp2px(30f);
        //超过 7 行时需要展开按钮
        int lineCount = TextEllipsizeUtil.getLineCount(desc, maxWidth);
        if (lineCount > 7) {
            if(!expand){
                button.setText(getString(R.string.expand));
                int splitIndex = TextEllipsizeUtil.getLineEndIndex(desc,maxWidth,7);
                CharSequence lastText = desc.getText().subSequence(splitIndex-3,splitIndex);
                int endIndex =  splitIndex-TextEllipsizeUtil.getEllipsisTrimCount(lastText,3);
                desc.setText(desc.getText().subSequence(0,endIndex) + "...");
            }else{
                // When expanding, only the button label changes, because the caller has already
                // put the full text back.
                button.setText(getString(R.string.pack_up));
            }

            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }


    private void updateFans() {
        List<FansRankBean> fanRank = bookDetail.fans_rank;
        // Hidden when the rank list is null or empty. Otherwise up to six avatars are rebuilt from
        // scratch, and the "more" view appears only when there are more than six fans.
        fansGuideLayout.setVisibility(View.VISIBLE);
        if (fanRank == null || fanRank.size() == 0) {
            fansGuideLayout.setVisibility(View.GONE);
        } else {
            fansContainer.removeAllViews();

            int size = Math.min(fanRank.size(), 6);

            if (fanRank.size() <= 6) {
                fansMoreLayout.setVisibility(View.GONE);
            } else {
                fansMoreLayout.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < size; i++) {
                FansRankBean fansRankBean = fanRank.get(i);
                // Fans without an avatar URL are skipped, so fewer than six icons can show even
                // when six or more fans are listed.
                if (!TextUtils.isEmpty(fansRankBean.head_pic_url)) {
                    ImageView iv = new ImageView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtil.dp2px(37f), CommonUtil.dp2px(37f));
                    layoutParams.leftMargin = CommonUtil.dp2px(10f);
                    iv.setLayoutParams(layoutParams);
                    ImageLoader.loadCircleImage(this, fansRankBean.head_pic_url, iv);
                    fansContainer.addView(iv);
                }
            }

        }
    }

    private void updateRecmdNovels() {
        // The adapter is created and bound once. Tapping a recommended novel opens a new detail
        // screen for it.
        if (hotBookAdapter == null) {
            hotBookAdapter = new HotBookAdapter(novelList);
            sameTypeRecycler.setAdapter(hotBookAdapter);
            hotBookAdapter.setOnItemClickListener(new OnItemClickListener<NovelModel>() {
                @Override
                public void onItemClick(NovelModel data, int position) {
                    openBookDetail(data.novel_id);
                }
            });
        } else {
            hotBookAdapter.updateData(novelList);
        }
    }

    private void bindBookDetail() {
        BookDetailModel.DataBean.NovelBean novelBean = bookDetail.novel;
        updateShelfButton(bookDetail.is_star);
        if (!TextUtils.isEmpty(novelBean.cover)) {
            // The cover is requested through the image service's resize parameter at a width of
            // 80dp in pixels. A novel without a cover leaves the image view as it was.
            String url = novelBean.cover + "?x-oss-process=image/resize,w_" + CommonUtil.dp2px(80f);
            ImageLoader.loadRoundImage(this, url, bookImage, CommonUtil.dp2px(7f));
        }
        novelNameView.setText(novelBean.title);
        // Selecting the TextView lets the name scroll as a marquee if the layout enables that.
        novelNameView.setSelected(true);
        novelTitle = novelBean.title;
        descView.setText(novelBean.desc);
        // Uses the current descExpanded, so a refresh keeps the user's expanded or collapsed
        // choice.
        updateDescExpand(descExpanded,descView,tvState);

        authorView.setText(novelBean.author_name);

        statusView.setText(novelBean.is_end ? getResources().getString(R.string.book_finish) : getResources().getString(R.string.book_is_go_on));
        int length = novelBean.length;
        // Counts under 10000 show raw with 字; larger counts show in units of ten thousand (万) with
        // one decimal, and a trailing .0 is dropped. For example, 123456 gives "12.3万字" and 120000
        // gives "12.0", which becomes "12万字". Locale.US keeps the decimal point parseable by
        // Double.parseDouble.
        if (length < 10000) {
            wordNumView.setText(novelBean.length + "字");
        } else {
            String lengthInWan = String.format(Locale.US, "%.1f", length / 10000f);
            String parsedLengthInWan = "" + Double.parseDouble(lengthInWan);
            if (!parsedLengthInWan.contains(".0")) {
                wordNumView.setText(Double.parseDouble(lengthInWan) + "万字");
            } else {
                wordNumView.setText((int) Double.parseDouble(lengthInWan) + "万字");
            }

        }
        if (novelBean.is_end) {
            updateChapterView.setText(getResources().getString(R.string.already_book_finish));
        } else {
            updateChapterView.setText("连载中");
        }

        BookDetailModel.DataBean.NewestChapterBean chapter = bookDetail.newest_chapter;
        if (chapter != null) {
            chapterNameView.setText(chapter.name);
        }
        // Only type 2 shows the interactive-novel label.
        if (novelBean.type == 2) {
            tvInteractiveNovel.setVisibility(View.VISIBLE);
        } else {
            tvInteractiveNovel.setVisibility(View.GONE);
        }
        // The tag adapter is built from the first detail whose tag list is non-empty; later binds
        // call notifyDataChanged on that adapter. A detail with no tags leaves the adapter null,
        // so the next bind tries again.
        if (tagAdapter == null) {
            List<TagsBean> tags = novelBean.tags;
            if (tags != null && tags.size() > 0) {
                tagAdapter = new TagFlowAdapter<TagsBean>(novelBean.tags) {
                    @Override
                    public View getView(FlowLayout parent, int position, TagsBean s) {
                        View view = LayoutInflater.from(NewBookDetailActivity.this).inflate(R.layout.index_book_tag_list_adapter_item, tagFlowLayout, false);
                        TextView textView = view.findViewById(R.id.tv_label);
                        textView.setText(s.name);
                        return view;
                    }
                };
                tagFlowLayout.setAdapter(tagAdapter);
                tagAdapter.setOnTagClickListener(new TagFlowAdapter.OnTagClickListener() {
                    @Override
                    public void onTagClick(int index) {
                        // Reads the tag through the novelBean captured when the adapter was built.
                        openTagDetailList(novelBean.tags.get(index).id, novelBean.tags.get(index).name);
                    }
                });
                tagFlowLayout.setVisibility(View.VISIBLE);
            } else {
                tagFlowLayout.setVisibility(View.GONE);
            }

        } else {
            tagAdapter.notifyDataChanged();
        }
        storeNumView.setText(novelBean.star_num);
        hotNumView.setText(novelBean.hot_num);
        scoreNumView.setText(novelBean.score);
        // The fans row is rebuilt on every bind, including pull-to-refresh.
        updateFans();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshBookCommentNotify refreshBookCommentNotify) {
        // Only the review list is reloaded when a comment change is posted.
        novelDataLoader.loadEvaluates(novelId, 3);
    }
}
