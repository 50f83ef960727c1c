/*
 * Shows one party's details on a two-page vertical pager. The first page is filled from a detail
 * request; the second lists the party's comments with paged pull-to-refresh and lets the user post
 * a new comment. The party ID read from the launching intent is shared by the detail request, the
 * comment requests, the comment post and the hand-off to ChooseGoodActivity. onCreate builds the
 * first page, starts the detail request, builds the second page (which starts its own first
 * comment request) and only then gives the adapter to the pager, so both page views exist before
 * the pager asks for them.
 */
package com.calnenix.lijipao.activity.party;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.adapter.PartyCommentAdapter;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestListResult;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.component.PdFirstPagerView;
import com.calnenix.lijipao.component.VerticalPagerAdapter;
import com.calnenix.lijipao.component.VerticalViewPager;
import com.calnenix.lijipao.model.FestivalComment;
import com.calnenix.lijipao.model.FestivalTask;
import com.calnenix.lijipao.util.AndroidUtil;
import com.calnenix.lijipao.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 派对详情
 */
public class PartyDetailActivity extends BaseActivity {

    /**
     * Pager whose two pages are supplied by detailAdapter.
     */
    private VerticalViewPager verticalViewPager;

    private PdFirstPagerView firstView;
    private PdSecondPagerView secondView;

    private PratyDetailVericalAdapter detailAdapter;

    /**
     * Read from the "EXTRA_KEY_LONG" intent extra; it is 0 when the extra is absent, and that 0 is
     * then sent unchanged to every request.
     */
    private long partyId;   // 派对ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_detail);

        findView();
        setUp();
        registerListener();
    }

    private void findView() {
        partyId = getIntent().getLongExtra("EXTRA_KEY_LONG", 0);

        verticalViewPager = (VerticalViewPager) findViewById(R.id.verticalViewPager);
        firstView = new PdFirstPagerView(getApplicationContext());
        detailAdapter = new PratyDetailVericalAdapter();
    }

    private void setUp() {
        setTitle(getString(R.string.activity_detail));
        setLeftIcon(R.drawable.back_icon);

        // The detail request is asynchronous, so its answer can arrive after setAdapter below;
        // that is why its success callback calls notifyDataSetChanged.
        requestDetail();

        // secondView must exist before setAdapter, because instantiateItem returns it for position
        // 1, and adding a null child to the container would throw.
        secondView = new PdSecondPagerView(this);
        secondView.requestListComment();

        verticalViewPager.setAdapter(detailAdapter);
    }

    private void registerListener() {
    }

    /**
     * 请求派对详情
     */
    private void requestDetail() {
        showProgressDialog();
        APIManager.buildAPI(this).detail(partyId, new Callback<RequestResult<FestivalTask>>() {
            @Override
            public void success(RequestResult<FestivalTask> festivalTaskRequestResult, Response response) {
                hideProgressDialog();
                // The first page changes only when hasError accepts the response and it carries
                // data; otherwise it keeps what it already shows.
                if (!hasError(festivalTaskRequestResult)) {
                    if (festivalTaskRequestResult.data != null) {
                        FestivalTask mTask = festivalTaskRequestResult.data;
                        firstView.setData(mTask);
                        detailAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                showError(error);
            }
        });
    }

    /**
     * 第二页面
     */
    private class PdSecondPagerView extends LinearLayout {

        /**
         * Comment list for the party; its adapter is backed by listComment.
         */
        private PullToRefreshListView lvComment;
        private TextView tvParticipate, tvVomit, tvSend;
        private EditText edtContent;
        private LinearLayout llParty;
        private RelativeLayout llComment;

        protected PartyCommentAdapter commentAdapter;

        /**
         * Page to request next. Pull-up raises it by one before a request, and each successful
         * response replaces it with the page number the server reports.
         */
        private int page = 1;
        private int shownPage = 1;  // the last page answered; a failed request goes back to it
        /**
         * Page count worked out from the last successful response's totalCount and pageSize. It is
         * 0 until then, so a pull-up before the first answer requests nothing.
         */
        private int totalPage;
        /**
         * Backs commentAdapter. A page-1 response replaces this reference and rebinds the adapter
         * to it; later pages are appended in place.
         */
        private List<FestivalComment> listComment = new ArrayList<FestivalComment>();

        public PdSecondPagerView(Context context) {
            super(context);
            initView();
        }

        private void initView() {
            // Inflating with this view as the root attaches the layout as its children, so the
            // lookups in findView search the inflated tree.
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_party_detail_second_page, this);
            findView(rootView);
            setUp();
            registerListener();
        }

        private void findView(View rootView) {
            lvComment = (PullToRefreshListView) rootView.findViewById(R.id.lvComment);
            tvParticipate = (TextView) rootView.findViewById(R.id.tvParticipate);
            tvVomit = (TextView) rootView.findViewById(R.id.tvVomit);
            tvSend = (TextView) rootView.findViewById(R.id.tvSend);
            edtContent = (EditText) rootView.findViewById(R.id.edtContent);

            llParty = (LinearLayout) rootView.findViewById(R.id.llParty);
            llComment = (RelativeLayout) rootView.findViewById(R.id.llComment);
            commentAdapter = new PartyCommentAdapter();
        }

        private void setUp() {
            commentAdapter.setData(listComment);
            lvComment.setAdapter(commentAdapter);
        }

        private void registerListener() {
            lvComment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-down always reloads from page 1, which discards the pages appended so
                    // far.
                    page = 1;
                    requestListComment();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Loads the next page only while pages remain. For example, at page 2 of 3 it
                    // requests page 3; at page 3 of 3 it requests nothing.
                    if (page < totalPage && listComment != null) {
                        page += 1;
                        requestListComment();
                    }
                }
            });

            edtContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The send button's look follows whether the box holds any text. Only the
                    // appearance changes; requestAddComment still checks the trimmed text itself.
                    if (TextUtils.isEmpty(s)) {
                        tvSend.setBackgroundResource(R.drawable.sl_btn_send);
                        tvSend.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        tvSend.setBackgroundResource(R.drawable.sl_btn_rectangle_bg);
                        tvSend.setTextColor(getResources().getColor(R.color.white));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One listener serves three views, told apart by identity: join opens
                    // ChooseGoodActivity, the comment button opens the comment bar and the
                    // keyboard, and send posts the comment.
                    if (v == tvParticipate) {
                        gotoChooseGood();
                    } else if (v == tvVomit) {
                        setCommentVisible(true);
                        forcePopInput();
                    } else if (v == tvSend) {
                        requestAddComment();
                    }
                }
            };
            tvParticipate.setOnClickListener(listener);
            tvVomit.setOnClickListener(listener);
            tvSend.setOnClickListener(listener);
        }

        public void setCommentVisible(boolean commentVisible) {
            // The comment bar and the party bar are alternatives, so after each call exactly one
            // of them is visible.
            llComment.setVisibility(commentVisible ? VISIBLE : GONE);
            llParty.setVisibility(commentVisible ? GONE : VISIBLE);
        }


        private void forcePopInput() {
            // Focus goes to the input first so that the keyboard, once shown, types into it.
            edtContent.requestFocus();
            InputMethodManager imm = (InputMethodManager) edtContent.getContext().getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current state rather than only showing it.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        private boolean mHasInit = false;
        private boolean mHasKeyboard = false;
        /**
         * Largest bottom edge seen since the first layout, taken as the height with no keyboard
         * open.
         */
        private int mHeight;

        /**
         * 根据布局高度变化判断软键盘是否弹出，并切换评论栏
         */
        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // The first layout records b as the baseline; later layouts can only raise it.
            if (!mHasInit) {
                mHasInit = true;
                mHeight = b;
            } else {
                mHeight = mHeight < b ? b : mHeight;
            }
            // Example: the first layout gives b=1200, so mHeight is 1200. The keyboard shrinks the
            // view to b=700; since 1200 > 700, the comment bar is shown. When the layout returns
            // to 1200 while mHasKeyboard is set, the party bar comes back.
            if (mHasInit && mHeight > b) {
                mHasKeyboard = true;
                setCommentVisible(true);
            }
            if (mHasInit && mHasKeyboard && mHeight == b) {
                mHasKeyboard = false;
                setCommentVisible(false);
            }
        }

        private void gotoChooseGood() {
            Intent intent = new Intent(getContext(), ChooseGoodActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The party ID is passed on under the same extra key this activity reads it from.
            intent.putExtra("EXTRA_KEY_LONG", partyId);
            getContext().startActivity(intent);
        }

        /**
         * 请求派对评论列表
         */
        public void requestListComment() {
            showProgressDialog();
            // The current page goes with the request, and the callback uses page to decide whether
            // to replace the list or append to it.
            APIManager.buildAPI(PartyDetailActivity.this).listComment(partyId, page, new Callback<RequestListResult<FestivalComment>>() {
                @Override
                public void success(RequestListResult<FestivalComment> festivalCommentRequestListResult, Response response) {
                    hideProgressDialog();
                    if (!hasError(festivalCommentRequestListResult)) {
                        if (festivalCommentRequestListResult.data != null) {
                            // Page 1 replaces the list and rebinds the adapter; any later page is
                            // appended to the list the adapter already holds.
                            if (page == 1) {
                                listComment = festivalCommentRequestListResult.data;
                                commentAdapter.setData(listComment);
                            } else if (page > 1 && listComment != null) {
                                listComment.addAll(festivalCommentRequestListResult.data);
                            }
                            // The server's page is adopted and recorded in shownPage, so a later
                            // failure can roll back to it.
                            page = festivalCommentRequestListResult.page;
                            shownPage = page;
                            totalPage = AndroidUtil.getTotalPage(festivalCommentRequestListResult.totalCount, festivalCommentRequestListResult.pageSize);
                            lvComment.onRefreshComplete();
                            commentAdapter.notifyDataSetChanged();
                        }
                        // Pull-up is switched off once the last page is reached: page 3 of 3
                        // leaves pull-down only, while page 2 of 3 allows both directions. This
                        // also runs when data is null, using the values kept from earlier.
                        if (page >= totalPage) {
                            lvComment.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            lvComment.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        lvComment.onRefreshComplete();
                    } else {
                        // A response that hasError rejects rolls page back, undoing a pull-up's
                        // increment. For example, with page 2 shown, a pull-up sets page to 3; the
                        // rejection resets it to 2, so the next pull-up asks for page 3 again.
                        page = shownPage;
                        lvComment.onRefreshComplete();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    hideProgressDialog();
                    // A network failure rolls back the page the same way and leaves the list
                    // untouched.
                    page = shownPage;
                    lvComment.onRefreshComplete();
                    showError(error);
                }
            });
        }

        /**
         * 请求发表评论
         */
        private void requestAddComment() {
            // The content is trimmed before both the emptiness check and the post, so
            // whitespace-only input gets a toast and no request.
            String content = edtContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(PartyDetailActivity.this, "请输入评论内容");
                return;
            }
            showProgressDialog();
            APIManager.buildAPI(PartyDetailActivity.this).partyAddComment(partyId, content, new Callback<RequestResult<?>>() {
                @Override
                public void success(RequestResult<?> requestResult, Response response) {
                    hideProgressDialog();
                    // After a successful post the input is cleared, the party bar returns and the
                    // comments reload from page 1. On failure the typed text stays in the box.
                    if (!hasError(requestResult)) {
                        ToastUtil.show(PartyDetailActivity.this, "评论成功");
                        edtContent.setText("");
                        setCommentVisible(false);
                        page = 1;
                        requestListComment();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    hideProgressDialog();
                    showError(error);
                }
            });
        }
    }


    /**
     * Fixed two-page adapter that hands out the prebuilt firstView and secondView instead of
     * creating new views.
     */
    private class PratyDetailVericalAdapter extends VerticalPagerAdapter {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // matches each page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (position == 0) {
                view = firstView;
            } else if (position == 1) {
                view = secondView;
            }
            // A view can have only one parent, so destroyItem must remove it before the pager can
            // add the same instance again.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
