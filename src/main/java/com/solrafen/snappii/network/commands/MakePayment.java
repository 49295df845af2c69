/*
 * Builds the parameter map for the server command named makePayment. A builder collects the
 * payment fields. build then fills the command's own params map with them, plus the device type
 * and id read from Utils at that moment. The command exposes that same mutable map, so the builder
 * writes into it directly and never passes a copy.
 */
package com.solrafen.snappii.network.commands;

import com.solrafen.snappii.utils.Utils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class MakePayment implements ServerCommand {

    /**
     * Live map handed to callers of getParams; build adds to it in place, and HashMap keeps null
     * values for fields never set.
     */
    private Map<String, Object> params = new HashMap<>();

    @Override
    public String getCommand() {
        return "makePayment";
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }

    public static class MakePaymentCommandBuilder extends CommandBuilder<MakePayment> {

        private String currency;
        private String description;
        private String itemId;
        private String stripeToken;
        private BigDecimal totalAmount;
        private String appDbId;
        private String userId;

        public MakePaymentCommandBuilder(String appDbId, String userId) {
            this.appDbId = appDbId;
            this.userId = userId;
        }

        public MakePaymentCommandBuilder setCurrency(String currency) {
            this.currency = currency;
            return this;
        }

        public MakePaymentCommandBuilder setItemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public MakePaymentCommandBuilder setTotalAmount(BigDecimal totalAmount) {
            this.totalAmount = totalAmount;
            return this;
        }

        public MakePaymentCommandBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public MakePaymentCommandBuilder setStripeToken(String stripeToken) {
            this.stripeToken = stripeToken;
            return this;
        }

        @Override
        public MakePayment build() {
            // totalAmount must be set before this point because it is dereferenced for rounding;
            // other unset fields are simply stored as null.
            MakePayment command = super.build();
            Map<String, Object> params = command.getParams();

            params.put("appDbId", appDbId);
            params.put("userId", userId);
            params.put("deviceType", Utils.getDeviceType());
            params.put("deviceId", Utils.getDeviceId());
            params.put("itemId", itemId);
            // Sent as a two-decimal plain string rounded half up, never in exponent form; for
            // example 10.005 becomes "10.01" and 3 becomes "3.00".
            params.put("totalAmount", totalAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            params.put("description", description);
            params.put("currency", currency);
            params.put("stripeToken", stripeToken);

            return command;
        }

        @Override
        protected MakePayment createNewCommand() {
            return new MakePayment();
        }
    }
}
