/*
 * Displays one home-page advertisement. onCreateView builds an empty full-size LinearLayout as the
 * container. Once the views are ready, initView inflates the ad layout, points its
 * SimpleDraweeView at the download link built from the ad's URL, and adds it to that container. A
 * content string is kept across recreation through the saved-instance bundle.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.fragment;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.framework.base.BaseFragment;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.net.http.bean.response.GetHomeRecommendAdResp;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

@EFragment
public class AdvHeadFragment extends BaseFragment
{
    public final String TAG = AdvHeadFragment.class.getSimpleName();

    //net
    @FragmentArg
    GetHomeRecommendAdResp data;

    //ui
    private LinearLayout mView;
    private View imageView;

    //data
    private static final String KEY_CONTENT = "TestFragment:Content";

    /**
     * Empty by default and replaced only when a saved bundle holds KEY_CONTENT, so the value
     * round-trips across recreation.
     */
    private String mContent = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Both checks are needed: the bundle is null on first creation, and a saved bundle may
        // lack the key.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT))
        {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, SharedPreferences sp, Bundle savedInstanceState)
    {
        // The container is built in code instead of inflated, and initView adds into it, so it
        // must exist before initView runs.
        mView = new LinearLayout(getActivity());
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mView.setLayoutParams(layoutParams);

        return mView;
    }

    @Override
    public void initData()
    {

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
    }

    /**
     * data comes from the fragment arguments; when it is null nothing is added and the fragment
     * stays an empty container.
     */
    @AfterViews
    void initView()
    {

        if (data != null)
        {
            // Inflating with a null root returns the ad view unattached, so the addView below is
            // what places it in the container.
            imageView = View.inflate(MainApplication.getInstance(), R.layout.carlife_fragment_home_ads, null);
            SimpleDraweeView mImageView = (SimpleDraweeView) imageView.findViewById(R.id.icon);

            // With an empty URL the ad view is still added, just with no image set.
            if (!TextUtils.isEmpty(data.getUrl()))
            {
                Uri uri = Uri.parse(Constant.getImageDownloadLink(data.getUrl()));
                mImageView.setImageURI(uri);
            }

            mView.addView(imageView);
        }
    }
}
