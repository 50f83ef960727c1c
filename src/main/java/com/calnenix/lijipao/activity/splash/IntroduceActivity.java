/*
 * A three-page vertical intro pager shown without a header bar. Each page is inflated from one
 * shared layout and then filled with its own images. On the first two pages an up arrow moves to
 * the next page. On the last page the arrow is hidden and a guide button opens MainActivity and
 * closes the intro. The adapter keeps the view references of whichever page it inflated last, so
 * its helper methods act on that page only.
 */
package com.calnenix.lijipao.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.MainActivity;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.component.VerticalPagerAdapter;
import com.calnenix.lijipao.component.VerticalViewPager;

public class IntroduceActivity extends BaseActivity {

    private VerticalViewPager verticalViewPager;

    private SplashPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // findView must run before setUp, because setUp hands the adapter to the pager field that
        // findView assigns.
        findView();
        setUp();
    }

    private void findView() {
        verticalViewPager = (VerticalViewPager) findViewById(R.id.verticalViewPager);
    }

    private void setUp() {
        // Turns off the base header bar so the pages fill the screen.
        isHeaderTitleBarVisible(false);
        mAdapter = new SplashPagerAdapter();
        verticalViewPager.setAdapter(mAdapter);
    }

    /**
     * Each page is inflated again in instantiateItem, and the view fields below are overwritten
     * every time. So setImageData, showGuide and setNext only affect the page being built in the
     * current call.
     */
    private class SplashPagerAdapter extends VerticalPagerAdapter {

        private ImageView mIvBg;

        private ImageView mIvTxtTop;

        private ImageView mIvTxtCenter;

        private ImageView mIvCenter;

        private ImageView mIvGuide;

        private ImageView mIvUp;

        private TextView mTvFirstOrder;

        @Override
        public int getCount() {
            // The page count is fixed, and the branch in instantiateItem treats every position
            // from 2 upward as the last page.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page itself as the key object, so an identity
            // check is enough to match a page to its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The layout is inflated with attachToRoot false and added to the container by hand at
            // the end, so the helper calls configure it before it is attached.
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(IntroduceActivity.this).inflate(
                    R.layout.view_introduce, container, false);
            // These lookups must come before any helper call, because the helpers read these
            // fields.
            mIvBg = (ImageView) view.findViewById(R.id.ivBg);
            mIvTxtTop = (ImageView) view.findViewById(R.id.ivTxtTop);
            mIvTxtCenter = (ImageView) view.findViewById(R.id.ivTxtCenter);
            mIvCenter = (ImageView) view.findViewById(R.id.ivCenter);
            mIvGuide = (ImageView) view.findViewById(R.id.ivGuide);
            mIvUp = (ImageView) view.findViewById(R.id.ivUp);
            mTvFirstOrder = (TextView) view.findViewById(R.id.tvFirstOrder);
            if (position == 0) {
                // 第一页
                setImageData(R.drawable.bg_guide1, R.drawable.txt_guide1_top, R.drawable.txt_guide1_center,
                        R.drawable.img_guide1_center);
                showGuide(false);
                // Binds the arrow to position + 1, so page 0 goes to 1 and page 1 goes to 2.
                setNext(position);
            } else if (position == 1) {
                // 第二页
                setImageData(R.drawable.bg_guide2, R.drawable.txt_guide2_top, R.drawable.txt_guide2_center,
                        R.drawable.img_guide2_center);
                showGuide(false);
                setNext(position);
            } else {
                // 第三页
                setImageData(R.drawable.bg_guide3, R.drawable.txt_guide3_top, R.drawable.txt_guide3_top,
                        R.drawable.img_guide3_center);
                showGuide(true);

                // 立即体验，进入应用
                mIvGuide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(IntroduceActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned as the key.
            container.removeView((View) object);
        }

        /**
         * 设置图片布局
         * 
         * @param bgResId
         * @param txtTopResId
         * @param txtCenterResId
         * @param centerResId
         */
        private void setImageData(int bgResId, int txtTopResId, int txtCenterResId, int centerResId) {
            mIvBg.setImageResource(bgResId);
            mIvTxtTop.setImageResource(txtTopResId);
            mIvTxtCenter.setImageResource(txtCenterResId);
            mIvCenter.setImageResource(centerResId);
        }

        /**
         * 最后一页的体验按钮
         */
        private void showGuide(boolean isShow) {
            // The two states are mirror images: the last page shows the guide button and
            // first-order text and hides the arrow and top text image, and the other pages do the
            // reverse.
            if (isShow) {
                mIvGuide.setVisibility(View.VISIBLE);
                mTvFirstOrder.setVisibility(View.VISIBLE);
                mIvUp.setVisibility(View.GONE);
                mIvTxtTop.setVisibility(View.INVISIBLE);
            } else {
                mIvGuide.setVisibility(View.GONE);
                mTvFirstOrder.setVisibility(View.GONE);
                mIvUp.setVisibility(View.VISIBLE);
                mIvTxtTop.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 顶部向上箭头按钮，点击跳转到下一页
         * 
         * @param position
         */
        private void setNext(final int position) {
            mIvUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the page is built, so each page's arrow always
                    // targets its own next index, not the current item.
                    verticalViewPager.setCurrentItem(position + 1);
                }
            });
        }
    }
}
