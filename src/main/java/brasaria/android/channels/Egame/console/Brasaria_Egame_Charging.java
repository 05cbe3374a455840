/*
 * Connects the Egame pay SDK and CheckTool to the Brasaria_Base_Charging contract. Init starts
 * EgamePay and reports success at once. Analysis_ChargrInfo has to run before Pay, because it
 * fills in the prop alias and charge unit id from the offline table, and Pay sends those values.
 * Pay builds a local order id and timestamp, calls EgamePay.pay, and passes success, failure and
 * cancel results to Brasaria_Statics. On success it syncs the order on a new thread. Exit,
 * Goto_UserCenter and Channel_Spreads hand off to CheckTool, and pause and resume go to
 * EgameAgent.
 */
package brasaria.android.channels.Egame.console;

import android.content.res.Configuration;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import brasaria.android.channels.Brasaria_Base_Charging;
import brasaria.android.pay.Brasaria_Entry;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.pay.Brasaria_GetResId;
import brasaria.android.pay.Brasaria_OfflineManager;
import brasaria.android.pay.Brasaria_SSID_Info;
import brasaria.android.pay.Brasaria_SendOrderLog;
import brasaria.android.pay.Brasaria_Statics;
import brasaria.android.view.Brasaria_Toast;
import brasaria.tools.android.logs.Logs;

public class Brasaria_Egame_Charging extends Brasaria_Base_Charging {
	
    /**
     * Stays empty until Analysis_ChargrInfo finds a charge unit. Pay sends whatever this holds as
     * toolsAlias.
     */
    private String mEgame_Prop_Alias = "";
    
    /**
     * Pay sets these two fields on each call, and the success thread reads them when it syncs the
     * order.
     */
    private String sdkOrderId;
    private String chargeTime;
    /**
     * Analysis_ChargrInfo sets this from the matched offline charge unit, and the success thread
     * reads it.
     */
    private String chargeunitId;
    
    @Override
    public boolean Analysis_ChargrInfo(JSONObject chargeInfo) {
        // Only a null chargeInfo (the offline path) is handled. A non-null JSON object is never
        // parsed, and the method returns false for it.
        boolean flag = false;
        if (chargeInfo == null) {
            //离线订单
            Logs.i("info", "offline analysis");
            
            
            // The current charge's price is the first-level key into the offline table.
            if (Brasaria_OfflineManager.getInstance().mMap.get(Brasaria_Entry_Model.getInstance().mChargeInfo.getCurrencyPrice()) != null) {
                // Lookup is two levels deep: price, then the channel key, then a prop id. A price
                // with no entry leaves flag false.
                HashMap<String, Object> map_chargeUnits = (HashMap<String, Object>) ((HashMap<String, Object>) Brasaria_OfflineManager.getInstance().mMap
                        .get(Brasaria_Entry_Model.getInstance().mChargeInfo
                                .getCurrencyPrice())).get(
                        "DIANXINAIYOUXIDANJISDK");
                Brasaria_OfflineManager.chargeUnit mchargeUnit = null;
                if (map_chargeUnits != null && map_chargeUnits.size() > 0) {
                    // When the channel map holds exactly one unit, that unit is read under the
                    // fixed key "gamepropId". When it holds more, the current prop id picks the
                    // unit.
                    if (map_chargeUnits.size() == 1) {
                        mchargeUnit = (Brasaria_OfflineManager.chargeUnit) map_chargeUnits
                                .get("gamepropId");
                    } else {
                        mchargeUnit = (Brasaria_OfflineManager.chargeUnit) map_chargeUnits
                                .get(Brasaria_Entry_Model.getInstance().mChargeInfo
                                        .getPropId());
                    }
                    if (mchargeUnit != null) {
                        // If the unit has no "prop_alias" param, trim throws on null. The
                        // exception is caught here, so flag stays false and the alias keeps its
                        // previous value.
                        try {
                            this.mEgame_Prop_Alias = mchargeUnit.mMap_params
                                    .get("prop_alias").trim();
                            this.chargeunitId=mchargeUnit.chargeunitId;
                            flag = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return flag;
    }

    @Override
    public boolean Pay() {
        try {
            // Removes '-', spaces and ':' from the current time string and appends two random
            // characters to form a local order id.
            sdkOrderId = Brasaria_Statics.getTimeDate().replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "")+Brasaria_Statics.CreateRandomString(2);
            Logs.i("info","sdkOrderId == "+sdkOrderId);
            chargeTime = Brasaria_Statics.getTimeDate();
            Logs.i("info","chargeTime == "+chargeTime);

            Logs.i("info","ctm pay, mEgame_Prop_Alias == "+mEgame_Prop_Alias);
            HashMap<String, String> payParams = new HashMap<String, String>();
            payParams.put("toolsAlias", mEgame_Prop_Alias);
            payParams.put("toolsDesc", Brasaria_Entry_Model.getInstance().mChargeInfo.getPropName());
            // The SDK receives the alias from Analysis_ChargrInfo as toolsAlias and the prop name
            // as toolsDesc. The listener below reports the outcome later.
            EgamePay.pay(Brasaria_Entry_Model.mActivity, payParams, new EgamePayListener() {
                
                @Override
                public void paySuccess(Map<String, String> params) {
                    // 爱游戏通知支付成功
                    Brasaria_Statics.PaymentSuccess();
                    // SynSSID runs on its own thread, so the SDK callback returns without waiting
                    // for the order sync. It reads sdkOrderId, chargeTime and chargeunitId when it
                    // runs.
                    new Thread(new Runnable() {
                        
                        @Override
                        public void run() {
                            new Brasaria_SSID_Info().SynSSID(
                                    Brasaria_Entry_Model.getInstance().mChargeInfo.getCurrencyPrice(),
                                    Brasaria_Entry_Model.getInstance().mChargeInfo.getCurrencyType(),
                                    Brasaria_Entry_Model.getInstance().mChargeInfo.getPropId(),
                                    Brasaria_Entry_Model.getInstance().mChargeInfo.getPropName(),
                                    Brasaria_Entry_Model.getInstance().userInfo.getUserID(),
                                    Brasaria_Entry_Model.getInstance().mChargeInfo.getVirtualCoinUnit(),
                                    Brasaria_Entry_Model.getInstance().mChargeInfo.getVirtualCoin(),
                                    Brasaria_Entry_Model.getInstance().mChargeInfo.getOrderId(),
                                    sdkOrderId,chargeTime,chargeunitId, true);
                        }
                    }).start();
                }
                
                @Override
                public void payFailed(Map<String, String> params, int errorInt) {
                    // Shows the fail text with the SDK error number in brackets, then reports code
                    // 102. A cancel reports 103, and an exception thrown during Pay also reports
                    // 102.
                    Brasaria_Toast.makeText_ex(Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity,
                            "brasaria_pay_fail")
                            + "[" + errorInt + "]", Toast.LENGTH_SHORT);
                    Brasaria_Statics.PaymentFail(102);
                }
                
                @Override
                public void payCancel(Map<String, String> params) {
                    Brasaria_Statics.PaymentFail(103);
                }
            });

            //合作商SDK发送订单日志
            // The order log is sent right after the pay call returns, before any payment result
            // arrives.
            new Brasaria_SendOrderLog().SendOrderLog();
        } catch (Exception e) {
            e.printStackTrace();
            Logs.e("info", "Egame Pay is error, e == "+e);
            Brasaria_Statics.PaymentFail(102);
        }
        // Returns true even after a caught exception, because the failure has already been
        // reported through PaymentFail.
        return true;
    }

    @Override
    public boolean Exit() {
    	// Cancel does nothing. Only the exit callback ends the game through
    	// Brasaria_Statics.exitGame.
    	CheckTool.exit(Brasaria_Entry_Model.mActivity, new ExitCallBack(){
			@Override
			public void cancel() {
			}
			@Override
			public void exit() {
				Brasaria_Statics.exitGame();
			}
        	
        });
        return true;
    }

    @Override
    public String GetEnableInterface() {
    	// Each call sets LoginFlag to 1 before it builds the interface string.
    	Brasaria_Entry.LoginFlag = 1;
        return Brasaria_Statics.GetEnableInterface(true, false, false);
    }

    @Override
    public void Init() {
    	EgamePay.init(Brasaria_Entry_Model.mActivity);        //初始化支付
    	// Reports success right after EgamePay.init returns, with no result from the SDK.
    	Brasaria_Statics.mCallBackListener.Brasaria_InitSuccess();
    	
    }

    @Override
    public boolean Login() {
        // This channel has no login, so the method always returns false.
        return false;
    }

    @Override
    public void Destroyed() {
    }

    @Override
    public void SwitchAccount() {
    }

    @Override
    public void CloseFloatFrame() {
    }

    @Override
    public void Goto_UserCenter() {
    	// Posts CheckTool.more to the UI thread, so callers on other threads can use it.
    	Brasaria_Entry_Model.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CheckTool.more(Brasaria_Entry_Model.mActivity);
			}
        	
        });
    }

    @Override
    public void ShowFloatFrame() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onPause() {
        EgameAgent.onPause(Brasaria_Entry_Model.mActivity);
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {
    	EgameAgent.onResume(Brasaria_Entry_Model.mActivity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void logout() {
    }

    @Override
    public String Channel_Spreads(String... strings) {
        try {
            // An empty argument list makes strings[0] throw. That exception is caught and the
            // method returns "fail", and so does any first argument other than "moregame".
            if ("moregame".equals(strings[0])) {
            	Brasaria_Entry_Model.mActivity.runOnUiThread(new Runnable() {
        			@Override
        			public void run() {
        				CheckTool.more(Brasaria_Entry_Model.mActivity);
        			}
                	
                });
                return "ok";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "fail";
    }
  
}
