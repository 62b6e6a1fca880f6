// Stand-in for the LianLian pay SDK's result listener (billing service; not rebuilt): the answer is a
// JSON object with ret_code ("0000" paid) and ret_msg.
package com.lianlian.base;

import org.json.JSONObject;

public interface OnResultListener {

    void onResult(JSONObject result);
}
