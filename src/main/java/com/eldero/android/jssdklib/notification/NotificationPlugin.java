/*
 * Shows native dialogs, action sheets, toasts and a loading indicator on behalf of JavaScript.
 * Dialogs and sheets report the user's choice as a JSON string with a buttonIndex, while toast and
 * preloader calls reply "success". Each action is posted to the activity's UI thread, so execute
 * returns before anything appears and the reply comes later from a listener or the posted task.
 * The whole plugin is gated by ConstantNew.GOT_NOTIFICATION_PLUGIN. A single loading dialog is
 * kept in a field, so showPreloader and hidePreloader, called in that order, work on the same
 * instance.
 */
package com.eldero.android.jssdklib.notification;

import com.eldero.android.jscomplat.jpaas.ConstantNew;
import com.eldero.android.jscomplat.utils.ToastUtils;
import com.eldero.android.jscomplat.widget.dialog.JmBottomSheetDialog;
import com.eldero.android.jscomplat.widget.dialog.JmDialog;
import com.eldero.android.jscomplat.widget.dialog.JmTipDialog;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationPlugin extends CordovaPlugin {
    /**
     * The only loading dialog this plugin tracks. showPreloader replaces it each time, and
     * hidePreloader dismisses it without clearing the field.
     */
    private JmTipDialog mTipDialog;//加载dialog

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // When the flag is off, every action shows a toast and returns true, so the call counts as
        // handled but its callback gets no reply.
        if(!ConstantNew.GOT_NOTIFICATION_PLUGIN){
            ToastUtils.showShort("页面控件组件未被开启");
            return true;
        }
        if ("alert".equals(action)) {
            //弹出带一个按钮的对话框
            cordova.getActivity().runOnUiThread(() -> {
                // Dialogs must be built on the UI thread. args and callbackContext are captured by
                // the lambda and used after execute has already returned.
                alert(args,callbackContext);
            });
            return true;
        }else if("confirm".equals(action)){
            //弹出带两个按钮的对话框
            cordova.getActivity().runOnUiThread(() -> {
                confirm(args,callbackContext);
            });
            return true;
        }else if("prompt".equals(action)){
            //弹出带两个按钮的输入框对话框
            cordova.getActivity().runOnUiThread(() -> {
                prompt(args,callbackContext);
            });
            return true;
        }else if("actionSheet".equals(action)){
            //弹出底部弹出菜单
            cordova.getActivity().runOnUiThread(() -> {
                actionSheet(args,callbackContext);
            });
            return true;
        }else if("showPreloader".equals(action)){
            //弹出加载框
            cordova.getActivity().runOnUiThread(() -> {
                showPreloader(args,callbackContext);
            });
            return true;
        }else if("hidePreloader".equals(action)){
            //隐藏加载框
            cordova.getActivity().runOnUiThread(() -> {
                // If no preloader was ever shown, there is nothing to dismiss and no reply is
                // sent.
                if(mTipDialog != null){
                    mTipDialog.dismiss();
                    callbackContext.success("success");
                }
            });
            return true;
        }else if("toast".equals(action)){
            //弹出一个消息框
            cordova.getActivity().runOnUiThread(() -> {
                // The first argument is the toast text; a missing argument gives an empty toast.
                ToastUtils.showShort(args.optString(0));
                callbackContext.success("success");
            });
            return true;
        }

        return false;
    }

    /**
     * 弹出带一个按钮的对话框
     */
    private void alert(JSONArray args, CallbackContext callbackContext) {
        // Arguments are read by position as title, message and button label. optString yields
        // empty strings for any that are missing.
        String title = args.optString(0);
        String message = args.optString(1);
        String buttonName = args.optString(2);
        new JmDialog.Builder(cordova.getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonName, (index, S1, s2) -> {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("buttonIndex", index);
                        callbackContext.success(jsonObject.toString());
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                })
                .create()
                .show();
    }

    /**
     * 弹出带两个按钮的对话框
     */
    private void confirm(JSONArray args, CallbackContext callbackContext) {
        String title = args.optString(0);
        String message = args.optString(1);
        // The third argument is an array of button labels. A non-array or an empty array leaves
        // buttonNames null.
        JSONArray buttons = args.optJSONArray(2);
        String[] buttonNames = null;
        if (buttons != null && buttons.length() > 0) {
            buttonNames = new String[buttons.length()];
            for (int i = 0; i < buttons.length(); i++) {
                buttonNames[i] = buttons.optString(i);
            }
        }
        // Two or more labels give a positive and a negative button from the first two, and extra
        // labels are ignored. For example, ["OK","Cancel","More"] shows OK and Cancel only.
        if (buttonNames != null && buttonNames.length >= 2) {
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(buttonNames[0], (index, S1, s2) -> {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("buttonIndex", index);
                            callbackContext.success(jsonObject.toString());
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    })
                    .setNegativeButton(buttonNames[1], (index, S1, s2) -> {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("buttonIndex", index);
                            callbackContext.success(jsonObject.toString());
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    })
                    .create()
                    .show();
        }else if(buttonNames != null && buttonNames.length == 1){
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(buttonNames[0], (index, S1, s2) -> {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("buttonIndex", index);
                            callbackContext.success(jsonObject.toString());
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * 弹出带两个按钮的输入框对话框
     */
    private void prompt(JSONArray args, CallbackContext callbackContext) {
        String title = args.optString(0);
        String message = args.optString(1);
        JSONArray buttons = args.optJSONArray(2);
        String[] buttonNames = null;
        if (buttons != null && buttons.length() > 0) {
            buttonNames = new String[buttons.length()];
            for (int i = 0; i < buttons.length(); i++) {
                buttonNames[i] = buttons.optString(i);
            }
        }
        if (buttonNames != null && buttonNames.length >= 2) {
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setEditText()
                    .setPositiveButton(buttonNames[0], (index, S1, text) -> {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("buttonIndex", index);
                            // The typed text is returned as "value" together with the button
                            // index, for either button.
                            jsonObject.put("value", text);
                            callbackContext.success(jsonObject.toString());
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    })
                    .setNegativeButton(buttonNames[1], (index, S1, text) -> {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("buttonIndex", index);
                            jsonObject.put("value", text);
                            callbackContext.success(jsonObject.toString());
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    })
                    .create()
                    .show();
        }else if(buttonNames != null && buttonNames.length == 1){
            // Same one-label fallback as confirm, still including the input field; with no labels
            // no dialog appears.
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setEditText()
                    .setPositiveButton(buttonNames[0], (index, S1, text) -> {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("buttonIndex", index);
                            jsonObject.put("value", text);
                            callbackContext.success(jsonObject.toString());
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * 弹出底部弹出菜单
     */
    private void actionSheet(JSONArray args, CallbackContext callbackContext) {
        String title = args.optString(0);
        String cancel = args.optString(1);
        JSONArray optionNames = args.optJSONArray(2);
        // menusNames stays null when the options array is missing or empty, and that null is
        // passed to addItems as is.
        String[] menusNames = null;
        if (optionNames != null && optionNames.length() > 0) {
            menusNames = new String[optionNames.length()];
            for (int i = 0; i < optionNames.length(); i++) {
                menusNames[i] = optionNames.optString(i);
            }
        }
        new JmBottomSheetDialog.Builder(cordova.getActivity())
                .setTitle(title)
                .addItems(menusNames)
                .setItemClickListener((s, buttonIndex) -> {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("buttonIndex", buttonIndex);
                        callbackContext.success(jsonObject.toString());
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                })
                .create()
                .show();
    }

    /**
     * 显示加载框
     */
    private void showPreloader(JSONArray args, CallbackContext callbackContext) {
        String title = args.optString(0);
        // Any earlier loading dialog is dismissed first, so only one is on screen and the field
        // always refers to the visible one.
        if (mTipDialog != null) {
            mTipDialog.dismiss();
        }
        mTipDialog = new JmTipDialog.Builder(cordova.getActivity())
                .setIconType(JmTipDialog.ICON_TYPE_LOADING)
                .setTipWord(title)
                .create();
        mTipDialog.show();
        // The reply is sent immediately after show, without waiting for the dialog to be hidden.
        callbackContext.success("success");
    }
}
