/*
 * Shows native dialogs, pickers, a loading indicator and toasts for Weex pages, building each from
 * its options. Dialog buttons and list items report back through two private success helpers.
 * These wrap the chosen index, plus a string value for two-button and text-entry dialogs, in an
 * ElderoCallback success map. A null host context makes the dialog and showPreloader methods
 * return without calling back. In the dialog methods, a JSONException from bad options is printed
 * and likewise leaves the callback uninvoked.
 */
package com.eldero.android.weexlib.notification;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.JmBottomSheetDialog;
import com.eldero.android.complat.widget.dialog.JmDialog;
import com.eldero.android.complat.widget.dialog.JmWheelDialog;
import com.eldero.android.utils.ElderoCallback;
import com.eldero.android.utils.LoadingUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * weex 用户交互 dialog
 */
public class NotificationModule extends WXModule {

    @JSMethod
    public void alert(String options, JSCallback callback){
        // The callback fires only from the button listener, with buttonIndex taken from the
        // listener's first argument; a missing buttonName gives an empty label.
        if(mWXSDKInstance.getContext() == null)return;
        try {
            JSONObject jsonObject = new JSONObject(options);
            String message = jsonObject.optString("message");
            String title = jsonObject.optString("title");
            String buttonName = jsonObject.optString("buttonName");
            new JmDialog.Builder(mWXSDKInstance.getContext())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(buttonName,(index, which, s) -> success(index,callback))
                    .create(false)
                    .show();

        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    @JSMethod
    public void confirm(String options, JSCallback callback){
        if(mWXSDKInstance.getContext() == null)return;
        try {
            JSONObject jsonObject = new JSONObject(options);
            String message = jsonObject.optString("message");
            String title = jsonObject.optString("title");
            // Labels are read in array order with optString, so the array's order sets the button
            // order.
            JSONArray buttonLabels = jsonObject.optJSONArray("buttonLabels");
            String[] buttons = null;
            if(buttonLabels!=null && buttonLabels.length()>0){
                buttons = new String[buttonLabels.length()];
                for (int i = 0; i < buttonLabels.length(); i++) {
                    buttons[i] = buttonLabels.optString(i);
                }
            }
            // With two or more labels, the first becomes the negative button, the second the
            // positive one, and any further labels are ignored; for example, [No, Yes, Later]
            // shows No and Yes. An absent or empty array shows nothing and never calls back.
            if(buttons!=null && buttons.length >= 2){
                new JmDialog.Builder(mWXSDKInstance.getContext())
                        .setTitle(title)
                        .setMessage(message)
                        .setNegativeButton(buttons[0],(index, which, s) -> success(index,s,callback))
                        .setPositiveButton(buttons[1],(index, which, s) -> success(index,s,callback))
                        .create(false)
                        .show();

            }else if(buttons!=null && buttons.length == 1){
                // A single label gives one positive button, whose answer carries no value key,
                // unlike the two-button case.
                new JmDialog.Builder(mWXSDKInstance.getContext())
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(buttons[0],(index, which, s) -> success(index,callback))
                        .create(false)
                        .show();

            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @JSMethod
    public void prompt(String options, JSCallback callback){
        if(mWXSDKInstance.getContext() == null)return;
        try {
            JSONObject jsonObject = new JSONObject(options);
            String message = jsonObject.optString("message");
            String title = jsonObject.optString("title");
            JSONArray buttonLabels = jsonObject.optJSONArray("buttonLabels");
            String[] buttons = null;
            if(buttonLabels!=null && buttonLabels.length()>0){
                buttons = new String[buttonLabels.length()];
                for (int i = 0; i < buttonLabels.length(); i++) {
                    buttons[i] = buttonLabels.optString(i);
                }
            }
            // Mirrors confirm but adds a text field. Here both the one- and two-button cases
            // report the listener's string argument as value alongside buttonIndex.
            if(buttons!=null && buttons.length >= 2){
                new JmDialog.Builder(mWXSDKInstance.getContext())
                        .setTitle(title)
                        .setMessage(message)
                        .setEditText()
                        .setNegativeButton(buttons[0],(index, which, s) -> success(index,s,callback))
                        .setPositiveButton(buttons[1],(index, which, s) -> success(index,s,callback))
                        .create(false)
                        .show();

            }else if(buttons!=null && buttons.length == 1){
                new JmDialog.Builder(mWXSDKInstance.getContext())
                        .setTitle(title)
                        .setMessage(message)
                        .setEditText()
                        .setPositiveButton(buttons[0],(index, which, s) -> success(index,s,callback))
                        .create(false)
                        .show();

            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    @JSMethod
    public void actionSheet(String options, JSCallback callback){
        if(mWXSDKInstance.getContext() == null)return;
        try {
            JSONObject jsonObject = new JSONObject(options);
            String title = jsonObject.optString("title");
            String cancelButton = jsonObject.optString("cancelButton");
            JSONArray otherButtons = jsonObject.optJSONArray("otherButtons");
            String[] buttons = null;
            // Without otherButtons, null is passed to addItems.
            if(otherButtons!=null && otherButtons.length()>0){
                buttons = new String[otherButtons.length()];
                for (int i = 0; i < otherButtons.length(); i++) {
                    buttons[i] = otherButtons.optString(i);
                }
            }
            // A tap reports the listener's which argument as buttonIndex, with no value key.
            new JmBottomSheetDialog.Builder(mWXSDKInstance.getContext())
                    .setTitle(title)
                    .addItems(buttons)
                    .setItemClickListener((item,which) -> success(which,callback))
                    .create()
                    .show();
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    @JSMethod
    public void showPicker(String options, JSCallback callback){
        if(mWXSDKInstance.getContext() == null)return;
        try {
            JSONObject jsonObject = new JSONObject(options);
            String title = jsonObject.optString("title");
            // optInt yields 0 when index is absent, and that value goes to setCurrentItem.
            int index = jsonObject.optInt("index");
            JSONArray data = jsonObject.optJSONArray("data");
            String[] buttons = null;
            if(data!=null && data.length()>0){
                buttons = new String[data.length()];
                for (int i = 0; i < data.length(); i++) {
                    buttons[i] = data.optString(i);
                }
            }
            // As with the action sheet, the chosen position comes from the listener's which
            // argument, and missing data leaves the item array null.
            new JmWheelDialog.Builder(mWXSDKInstance.getContext())
                    .setTitle(title)
                    .setCurrentItem(index)
                    .addItems(buttons)
                    .setItemClickListener((item,which) -> success(which,callback))
                    .create()
                    .show();
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @JSMethod
    public void showPreloader(String text, JSCallback callback){
        if(mWXSDKInstance.getContext() == null)return;
        // Success is reported as soon as the indicator is asked to show; hidePreloader is the
        // counterpart that cancels it.
        LoadingUtils.show(mWXSDKInstance.getContext(),text);
        if (null != callback) {
            callback.invoke(ElderoCallback.success(""));
        }
    }

    @JSMethod
    public void hidePreloader(JSCallback callback){
        // There is no context check here, so the cancel and the success callback run even when the
        // host context is null.
        LoadingUtils.cancel();
        if (null != callback) {
            callback.invoke(ElderoCallback.success(""));
        }
    }

    @JSMethod
    public void toast(String message,JSCallback callback){
        // Also runs without a context check, reporting success right after the toast request.
        ToastUtils.showShort(message);
        if (null != callback) {
            callback.invoke(ElderoCallback.success(""));
        }
    }

    /**
     * Builds the result for single-button choices with only buttonIndex, sent with an empty
     * message; for example, index 0 gives {buttonIndex=0}.
     */
    private void success(int index,JSCallback callback){
        Map<String,Object> result = new HashMap<>();
        result.put("buttonIndex",index);
        if (null != callback) {
            callback.invoke(ElderoCallback.success(result,""));
        }
    }
    /**
     * Used where the listener's string matters; for example, index 1 and text abc give buttonIndex
     * 1 and value abc.
     */
    private void success(int index,String value,JSCallback callback){
        Map<String,Object> result = new HashMap<>();
        result.put("buttonIndex",index);
        result.put("value",value);
        if (null != callback) {
            callback.invoke(ElderoCallback.success(result,""));
        }
    }
}
