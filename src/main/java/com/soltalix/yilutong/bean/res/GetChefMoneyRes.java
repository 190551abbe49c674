/*
 * Response whose prmOut is a nested ChefMoney object holding the chef's fund as a String, a busy
 * flag as an int and an application state as a String; the class only holds these values and
 * interprets none of them.
 */
package com.soltalix.yilutong.bean.res;

/**
 * 厨师资金与状态
 */
public class GetChefMoneyRes extends AppResponseBean {

    public ChefMoney prmOut;

    public static class ChefMoney {

        private String chefFund;
        /**
         * A primitive int, so it reads 0 when no value was set, never null.
         */
        private int sellerIsbusy;
        private String applyState;

        public String getChefFund() {
            return chefFund;
        }

        public void setChefFund(String chefFund) {
            this.chefFund = chefFund;
        }

        public int getSellerIsbusy() {
            return sellerIsbusy;
        }

        public void setSellerIsbusy(int sellerIsbusy) {
            this.sellerIsbusy = sellerIsbusy;
        }

        public String getApplyState() {
            return applyState;
        }

        public void setApplyState(String applyState) {
            this.applyState = applyState;
        }
    }
}
