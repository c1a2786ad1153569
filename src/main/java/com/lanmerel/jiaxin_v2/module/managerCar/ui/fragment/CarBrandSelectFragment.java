/*
 * Shows the BrandTypeListData rows passed as a fragment argument. When an option row is tapped,
 * its text goes to the host activity. initView runs after the views are bound and installs the
 * adapter through setDatas, which can be called again later to swap in a new list. A tap on a
 * title row is ignored. A tap on an option marks its position in the adapter, redraws the list,
 * and sends the item text on only if the activity implements OnFragmentInteractionListener.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.BrandTypeListData;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem.CarBrandTypeItemListSelectAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

/**
 * 车系/年款/排量选择列表，叠在品牌列表之上；点中的选项交给宿主页面的 onFragmentInteraction
 */
@EFragment(R.layout.managercar_fragment_car_brand_select)
public class CarBrandSelectFragment extends Fragment {

    @FragmentArg
    ArrayList<BrandTypeListData> datas;
    @ViewById
    ListView list_view_type;
    CarBrandTypeItemListSelectAdapter adapter;

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String s);
    }

    @AfterViews
    void initView() {
        setDatas(datas);
        list_view_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter was built from, because setDatas
                // stores that list and passes it to the adapter.
                BrandTypeListData data = datas.get(position);
                // 分组标题不可选
                if (data.getType() == BrandTypeListData.TYPE_TITLE) {
                    return;
                }
                adapter.setSelectPos(position);
                adapter.notifyDataSetChanged();
                // If the host does not implement the interface, the selection is still highlighted
                // but nobody is told about it.
                if (getActivity() instanceof OnFragmentInteractionListener) {
                    ((OnFragmentInteractionListener) getActivity()).onFragmentInteraction(data.getItem());
                }
            }
        });
    }

    public void setDatas(ArrayList<BrandTypeListData> datas) {
        // Null becomes an empty list, so the click handler never calls get on null.
        this.datas = datas != null ? datas : new ArrayList<BrandTypeListData>();
        // Before the views are bound, the list is only stored. initView calls this method again
        // once list_view_type exists.
        if (list_view_type != null) {
            adapter = new CarBrandTypeItemListSelectAdapter(getActivity(), this.datas);
            list_view_type.setAdapter(adapter);
        }
    }
}
