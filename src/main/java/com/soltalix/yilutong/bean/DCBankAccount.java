/*
 * Holds one bank card record as plain state: an id, the card number as a string, the owning
 * DCAccount, a description, and int codes for the card state and the bank. It is filled either by
 * the all-field constructor or by the no-argument constructor plus setters. Serializable lets Java
 * serialization write it, and serialization also walks into the referenced DCAccount. No accessor
 * checks or converts a value.
 */
package com.soltalix.yilutong.bean;

import java.io.Serializable;

/**
 * 银行账户
 */
public class DCBankAccount implements Serializable {
    private int bankAccountId;
    private String bankcardNum;
    private DCAccount account;
    private String bankcardDescribe;
    /**
     * bankcardState and bank are raw int codes whose meaning is set by whoever writes them; both
     * stay 0 when the no-argument constructor is used.
     */
    private int bankcardState;
    private int bank;

    public int getBankAccountId() {
        return bankAccountId;
    }

    public void setBankAccountId(int bankAccountId) {
        this.bankAccountId = bankAccountId;
    }

    public String getBankcardNum() {
        return bankcardNum;
    }

    public void setBankcardNum(String bankcardNum) {
        this.bankcardNum = bankcardNum;
    }

    public DCAccount getAccount() {
        return account;
    }

    public void setAccount(DCAccount account) {
        this.account = account;
    }

    public String getBankcardDescribe() {
        return bankcardDescribe;
    }

    public void setBankcardDescribe(String bankcardDescribe) {
        this.bankcardDescribe = bankcardDescribe;
    }

    public int getBankcardState() {
        return bankcardState;
    }

    public void setBankcardState(int bankcardState) {
        this.bankcardState = bankcardState;
    }

    public int getBank() {
        return bank;
    }

    public void setBank(int bank) {
        this.bank = bank;
    }

    /**
     * Copies each argument into the field of the same name without null or range checks.
     */
    public DCBankAccount(int bankAccountId, String bankcardNum, DCAccount account, String bankcardDescribe, int bankcardState, int bank) {

        this.bankAccountId = bankAccountId;
        this.bankcardNum = bankcardNum;
        this.account = account;
        this.bankcardDescribe = bankcardDescribe;
        this.bankcardState = bankcardState;
        this.bank = bank;
    }


    public DCBankAccount() {
    }


}
