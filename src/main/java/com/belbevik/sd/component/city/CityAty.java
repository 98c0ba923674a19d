/*
 * Shows the app-wide CityModel's city list as one flat RecyclerView. A tap posts the chosen row to
 * provinceBeanData and closes the screen. Each province row is followed by its cities, and each
 * city is copied into a ProvinceBean so one adapter type serves both.
 */
package com.belbevik.sd.component.city;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.core.base.BaseAty;
import com.belbevik.sd.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker: provinces with their cities; the pick becomes the local channel.
 */
@Route(path = "/sd/component/main/CityAty")
public class CityAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_city;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CityModel is app-scoped, so provinceBeanData still reaches observers outside this screen
        // after finish.
        CityModel cityModel = getAppScopeVM(CityModel.class);
        BaseQuickAdapter<ProvinceBean, BaseViewHolder> adapter = new BaseQuickAdapter<ProvinceBean, BaseViewHolder>(R.layout.item_city) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ProvinceBean item) {
                holder.setText(R.id.city_name, item.getCatename());
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            // Province and city rows are posted the same way; a province row still carries its
            // children, while a city row has none.
            cityModel.provinceBeanData.postValue(adapter.getItem(position));
            finish();
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        cityModel.mutableLiveData.observe(this, provinces -> {
            List<ProvinceBean> items = new ArrayList<>();
            // For example, province A with cities a1 and a2, followed by B with no children, gives
            // the rows A, a1, a2, B.
            for (ProvinceBean province : provinces) {
                items.add(province);
                // A null children list counts as empty, so that province adds only its own row.
                for (CityBean city : province.getChildren() == null ? new ArrayList<CityBean>() : province.getChildren()) {
                    ProvinceBean item = new ProvinceBean();
                    item.setId(city.getId());
                    item.setCatename(city.getCatename());
                    items.add(item);
                }
            }
            adapter.setList(items);
        });
        cityModel.requestCityList();
    }
}
