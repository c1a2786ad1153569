/*
 * Shows one shop passed in through the Intent. The screen is a RecyclerView whose parallax header
 * holds a paging image gallery, and the title bar's background fades in as the header scrolls
 * away. onCreate reads the extras in initView and then calls createAdapter. createAdapter builds
 * the adapter before initViewPager, because initViewPager attaches its header to that adapter. A
 * Handler moves the gallery forward every three seconds by reposting its own message until
 * onDestroy clears the queue.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.poliveira.parallaxrecyclerview.ParallaxRecyclerAdapter;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.carBusiness.bean.CustomerService;
import com.lanmerel.jiaxin_v2.module.carBusiness.bean.ImagesShop;
import com.lanmerel.jiaxin_v2.module.carBusiness.bean.ItemShop;
import com.lanmerel.jiaxin_v2.module.carBusiness.ui.view.CirclePageIndicator;
import com.lanmerel.jiaxin_v2.view.JXViewPager;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import java.util.ArrayList;

public class BusinessDetailActivity extends JXBaseActivity {

    RecyclerView rv_main;
    Handler handler;
    ArrayList<String> imagesNormalList;
    JXViewPager view_pager;
    ParallaxRecyclerAdapter adapter;
    RelativeLayout rl_action_bar;
    PuTextButton tv_title;
    ItemShop itemShop;
    CustomerService customerService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carbusiness_activity_business_detail);
        initView();
        createAdapter(rv_main);


    }

    private void initView() {
        rv_main = (RecyclerView) findViewById(R.id.rv_main);
        rl_action_bar = (RelativeLayout) findViewById(R.id.rl_action_bar);
        tv_title=(PuTextButton)findViewById(R.id.tv_title);

        // The itemShop extra is required: it is used at once for the title here and for the
        // gallery images in initViewPager.
        itemShop=(ItemShop)getIntent().getSerializableExtra("itemShop");
        customerService=(CustomerService)getIntent().getSerializableExtra("customerService");

        tv_title.setText(itemShop.getName());
        tv_title.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void createAdapter(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Has no data and reports a single row, which is inflated from the header layout. Binding
        // does nothing, so the visible content is the parallax header.
        adapter = new ParallaxRecyclerAdapter(null) {
            @Override
            public void onBindViewHolderImpl(RecyclerView.ViewHolder viewHolder, ParallaxRecyclerAdapter parallaxRecyclerAdapter, int i) {

            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup viewGroup, ParallaxRecyclerAdapter parallaxRecyclerAdapter, int i) {
                return new ViewHolder(getLayoutInflater().inflate(R.layout.carbusiness_view_business_detail_header, viewGroup, false));
            }

            @Override
            public int getItemCountImpl(ParallaxRecyclerAdapter parallaxRecyclerAdapter) {
                return 1;
            }
        };

        adapter.setData(null);
        // Must run after the adapter is assigned, because it calls adapter.setParallaxHeader, and
        // before setAdapter, so the header is in place when the list first lays out.
        initViewPager(recyclerView);
        recyclerView.setAdapter(adapter);

        adapter.setOnParallaxScroll(new ParallaxRecyclerAdapter.OnParallaxScroll() {
            // Alpha follows the scroll fraction. For example, a percentage of 0.5 gives (int)
            // 127.5, which is 127, a half-opaque bar.
            @Override
            @SuppressLint("NewApi")
            public void onParallaxScroll(float percentage, float offset, View parallax) {
                // fade in the action bar background as the header scrolls away
                rl_action_bar.setBackgroundColor(Color.argb((int) (255 * percentage), 54, 163, 217));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clearing all pending messages stops the self-reposting gallery loop, so nothing fires
        // after the activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void initViewPager(RecyclerView recyclerView) {
        View header = getLayoutInflater().inflate(R.layout.carbusiness_view_business_detail_header, recyclerView, false);

        view_pager = (JXViewPager) header.findViewById(R.id.view_pager);
        CirclePageIndicator mIndicator = (CirclePageIndicator) header.findViewById(R.id.indicator);
        imagesNormalList = new ArrayList<String>();
        final ArrayList<ImagesShop> imagesShopList = itemShop.getImages();
        // Every image is logged, but only those of type 2 go into the gallery.
        for (ImagesShop imagesShop : imagesShopList) {
            Log.e("普通图片:", imagesShop.getImg());
            if (imagesShop.getType() == 2) {
                imagesNormalList.add(imagesShop.getImg());
            }
        }

        view_pager.setAdapter(new MyPagerAdapter(imagesNormalList));

        mIndicator.setViewPager(view_pager);
        adapter.setParallaxHeader(header, recyclerView);
        // auto-advance the image pager every 3 seconds
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Wraps around to the first image. For example, with 3 images at index 2, (2 + 1)
                // % 3 gives 0. With no images, no message is reposted, so the loop ends.
                if (imagesNormalList.size() > 0) {
                    view_pager.setCurrentItem(
                            (view_pager.getCurrentItem() + 1)
                                    % imagesNormalList.size(), true);

                    // Each message posts the next one. They are removed when the activity is
                    // destroyed.
                    handler.sendEmptyMessageDelayed(0, 3000);
                }
            }

        };
        // The first step fires three seconds after the gallery is built.
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    private class MyPagerAdapter extends PagerAdapter {

        ArrayList<String> imagesNormalList;

        public MyPagerAdapter(ArrayList<String> imagesNormalList) {
            this.imagesNormalList = imagesNormalList;
        }

        @Override
        public int getCount() {
            return imagesNormalList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public SimpleDraweeView instantiateItem(ViewGroup container,
                                                final int position) {
            SimpleDraweeView imageView;
            // A child already at this index is reused. Otherwise a new view is created, its image
            // is loaded from the address Constant.getImageDownloadLink builds, and it is added to
            // the container.
            if (container.getChildAt(position) == null) {
                imageView = new SimpleDraweeView(BusinessDetailActivity.this);
                String icon = imagesNormalList.get(position);
                imageView.setImageURI(Uri.parse(Constant
                        .getImageDownloadLink(icon)));
                Log.e("instantiateItem", "" + position);
                container.addView(imageView);
            } else {
                imageView = (SimpleDraweeView) container.getChildAt(position);
            }
            return imageView;
        }

        /**
         * Does nothing, so page views stay in the container. That is why instantiateItem can find
         * them again by index.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

    }
}
