/*
 * Reads the list of purchasable goods from a server reply into pairs of store product id and
 * in-game item id.
 */
package com.ralsatec.global.domain;

import com.ralsatec.global.bean.GoodsIdBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsInfo extends BaseResponse {
    public List<GoodsIdBean> goodsIds;
    public List<GoodsIdBean> getGoodsIds() {
        return goodsIds;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        super.parseJson(jsonObject);


        try {
            // The goods value is read as text and then parsed as a JSON array. When the key is
            // missing, the empty text fails to parse and the error is only printed. goodsIds then
            // keeps its previous value, which is null on a fresh instance.
            String goodsStr = jsonObject.optString("goods", "");
            JSONArray goodsArray = new JSONArray(goodsStr);
            goodsIds = new ArrayList<>();
            for (int i = 0; i < goodsArray.length(); i++) {
                JSONObject obj = goodsArray.optJSONObject(i);
                GoodsIdBean bean = new GoodsIdBean();
                // goodsId becomes the store id and propId the game id, each empty when absent.
                bean.setGoogleGoodsId(obj.optString("goodsId", ""));
                bean.setGameGoodsId(obj.optString("propId", ""));
                goodsIds.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
