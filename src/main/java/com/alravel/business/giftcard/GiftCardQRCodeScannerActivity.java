package com.alravel.business.giftcard;

import android.util.Log;

import com.alravel.business.QRCodeScannerActivity;
import com.alravel.business.comman.PrefManager;
import com.alravel.business.comman.WebserviceInterface;
import com.alravel.business.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Scans a gift card's QR code and redeems the card whose order id it holds. Shows the server's
 * message and closes; a cancelled scan closes with nothing sent.
 */
public class GiftCardQRCodeScannerActivity extends QRCodeScannerActivity {

    @Override
    protected String prompt() {
        return "Scan the gift card's QR code";
    }

    @Override
    protected Call<UserInfo> statusChange(WebserviceInterface callApiService, String cardId) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("provider_id", PrefManager.getCustUserInfo().getProviderId());
        jsonObject.put("cardId", cardId);
        Log.e("inputData", jsonObject.toString());
        return callApiService.getGiftcardStatusChange(jsonObject.toString());
    }
}
