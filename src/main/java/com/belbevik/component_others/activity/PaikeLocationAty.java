/*
 * Lets the user pick a place on a map web page and returns it to the caller. It loads the page
 * into an X5 web view, answers the page's messages delivered through routeBeanChangeData, and
 * stores the place name, address and coordinates the page reports. On Done it returns them in a
 * Bundle under LOCATION. A successful device fix from LocationUtils is stored in sendLat and
 * sendLng, handed to the page when it asks for the current position, and triggers a page reload.
 * Location permission is requested at start and when the page asks, and refusal closes the
 * activity.
 */
package com.belbevik.component_others.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.belbevik.component_others.R;
import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.js.RouteBean;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.LocationUtils;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/otherslocation/PaikeLocationAty")
public class PaikeLocationAty extends BaseLoadingWebAty implements View.OnClickListener, LocationUtils.LocationUtilsInterface {

    private LoadingX5WebView x5WebView;

    private ImageView image_left;
    private ImageView image_right;

    private TextView text_title;

    private TextView text_right;

    private RelativeLayout layoutTitle;

    private RouteBean mBean;

    /**
     * Name, address and coordinates picked in the web page through c2s_getLoactionInfo. They are
     * returned to the caller on Done.
     */
    private String name = "";

    private String address = "";

    private String lng = "";

    private String lat = "";

    /**
     * Device coordinates from the last successful fix, stored as strings. They stay empty until a
     * fix arrives and are sent on c2s_getCurrentPosition.
     */
    private String sendLat = "";

    private String sendLng = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paike_location_aty);

        initView();
        initData();
    }

    private void initView() {
        x5WebView = findViewById(R.id.location_webview);

        image_left = findViewById(R.id.img_left);
        image_right = findViewById(R.id.img_right);
        image_right.setVisibility(View.GONE);
        text_title = findViewById(R.id.tv_title);
        text_title.setText("选择位置");
        text_right = findViewById(R.id.tv_right);
        text_right.setText("完成");
        text_right.setVisibility(View.VISIBLE);
        layoutTitle = findViewById(R.id.ll_title);

        image_left.setOnClickListener(this);
        text_right.setOnClickListener(this);

        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the one onRequestPermissionsResult checks. Location starts there
            // once both permissions are granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            LocationUtils.startLoaction(this, this);
        }
    }

    private void initData() {
        setWebView(x5WebView);
        x5WebView.loadWithUrl(ApiConstance.API_CORE + "service/map/index.html");

        // Each message from the page is dispatched by its api name. Names not listed here are
        // ignored.
        routeBeanChangeData.observe(this, new Observer<RouteBean>() {
            @Override
            public void onChanged(RouteBean routeBean) {
                mBean = routeBean;
                switch (routeBean.getApi()) {
                    case "c2s_getLoactionInfo":
                        RouteBean.Data data = routeBean.getData();
                        if (data != null) {
                            name = data.getName();
                            address = data.getAddress();
                            // The page's coordinates are copied as they are, overwriting any
                            // earlier pick.
                            lat = data.getLocation().getLat();
                            lng = data.getLocation().getLng();
                        }
                        break;
                    case "c2s_checkPermission":
                        if (ActivityCompat.checkSelfPermission(PaikeLocationAty.this,
                                Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(PaikeLocationAty.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                        } else {
                            // With permission already held, the page gets result true at once.
                            // Otherwise the reply is left to the permission flow.
                            SendH5Message(routeBean);
                        }
                        break;
                    case "c2s_getCurrentPosition":
                        SendLocationMessage(routeBean);
                        break;
                    case "c2s_showToast":
                        Toast.makeText(PaikeLocationAty.this, routeBean.getData().getTitle(), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Both permissions must be granted. Fewer than two results, such as the empty arrays
            // of a cancelled request, counts as refusal and closes the activity.
            if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                //没有权限
                finish();
            } else {
                LocationUtils.startLoaction(this, this);
            }
        }
    }

    private void SendH5Message(RouteBean bean) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Echoing the request's index and api lets the page match the reply to its call.
            jsonObject.put("index", bean.getIndex());
            jsonObject.put("api", bean.getApi());
            jsonObject.put("result", true);

            x5WebView.toReply(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies with the last stored device coordinates, which are empty strings if no fix has come
     * yet, with the error field set to "1".
     */
    private void SendLocationMessage(RouteBean bean) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", bean.getIndex());
            jsonObject.put("api", bean.getApi());
            JSONObject position = new JSONObject();
            position.put("latitude", sendLat);
            position.put("longitude", sendLng);
            jsonObject.put("result", position);
            jsonObject.put("error", "1");
            x5WebView.toReply(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_left) {
            finish();
        } else if (id == R.id.tv_right) {
            // The result Bundle carries the last pick reported by the page; all four values are
            // empty strings if the page never sent one.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("NAME", name);
            bundle.putString("ADDRESS", address);
            bundle.putString("LAT", lat);
            bundle.putString("LNG", lng);
            intent.putExtra("LOCATION", bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void locationChange(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only error code 0 counts as a fix. It stores the coordinates and reloads the map
            // page; any other code is only logged.
            if (aMapLocation.getErrorCode() == 0) {
                Log.e("LocationLog", "城市：" + aMapLocation.getCity());
                String province = aMapLocation.getProvince();
                String city = aMapLocation.getCity();
                sendLat = aMapLocation.getLatitude() + "";
                sendLng = aMapLocation.getLongitude() + "";
                x5WebView.loadWithUrl(ApiConstance.API_CORE + "service/map/index.html");
            } else {
                Log.e("LocationLog", "定位错误:location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
        }
    }
}
