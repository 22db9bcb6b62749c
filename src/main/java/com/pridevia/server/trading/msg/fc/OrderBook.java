/*
 * Gathers the orders of one answer part, tagged with the request id and msgNum of totNumMsgs.
 * Orders arrive one at a time through addOrder or as a whole list through setOrders, and both are
 * checked by assertConfigurable. The list starts empty and is never null, because setOrders
 * replaces null with a new empty list.
 */
package com.pridevia.server.trading.msg.fc;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The orders of an equity account for one request (getOrderBook), possibly in several parts
 * (msgNum of totNumMsgs).
 */
public class OrderBook extends DataObject {
    private static final long serialVersionUID = 1L;

    private String requestId;
    private int totNumMsgs;
    private int msgNum;
    private List<Info> orders = new ArrayList<Info>();

    public OrderBook() {
        super(DataObjectType.ORDER_BOOK);
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        assertConfigurable();
        this.requestId = requestId;
    }

    public int getTotNumMsgs() {
        return totNumMsgs;
    }

    public void setTotNumMsgs(int totNumMsgs) {
        assertConfigurable();
        this.totNumMsgs = totNumMsgs;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        assertConfigurable();
        this.msgNum = msgNum;
    }

    /**
     * The live list is returned, so edits made through it bypass assertConfigurable.
     */
    public List<Info> getOrders() {
        return orders;
    }

    /** One order more: the data channel's binder adds each entry of the message's order group so. */
    public void addOrder(Info order) {
        assertConfigurable();
        // Appends to the current list, which after setOrders is the caller's own object. A
        // fixed-size or unmodifiable list makes this throw UnsupportedOperationException.
        orders.add(order);
    }

    public void setOrders(List<Info> orders) {
        assertConfigurable();
        // A non-null argument is kept by reference, not copied.
        this.orders = orders == null ? new ArrayList<Info>() : orders;
    }

    /**
     * One order: id, instrument code, side, order type, status (and its description), quantity
     * asked and filled, average price and the order's date.
     */
    public static class Info implements Serializable {
        private static final long serialVersionUID = 1L;

        private String orderId;
        private String code;
        private String side;
        private String orderType;
        private String status;
        private String statusDescr;
        /**
         * quantity, filled and price start as NaN, so a number that was never supplied stays
         * distinct from 0. The string fields start as null.
         */
        private double quantity = Double.NaN;
        /**
         * filled is stored apart from quantity; nothing here keeps filled at or below quantity.
         */
        private double filled = Double.NaN;
        private double price = Double.NaN;
        /**
         * The Date is kept by reference both ways, so changing the Date object passed in or
         * returned alters this order's date.
         */
        private java.util.Date orderDate;

        public String getOrderId() {
            return orderId;
        }

        /**
         * The entry setters skip assertConfigurable, so an order can still be edited after
         * addOrder has stored it.
         */
        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getSide() {
            return side;
        }

        public void setSide(String side) {
            this.side = side;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusDescr() {
            return statusDescr;
        }

        public void setStatusDescr(String statusDescr) {
            this.statusDescr = statusDescr;
        }

        public double getQuantity() {
            return quantity;
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public double getFilled() {
            return filled;
        }

        public void setFilled(double filled) {
            this.filled = filled;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public java.util.Date getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(java.util.Date orderDate) {
            this.orderDate = orderDate;
        }

        /** the order's date in epoch milliseconds, 0 without one */
        public long getOrderDateMillis() {
            // For example, an order dated 1500 ms after the epoch gives 1500. An order with no
            // date gives 0, the same value as a date exactly at the epoch.
            return orderDate == null ? 0 : orderDate.getTime();
        }
    }
}
