package com.app.mine.entity;

import com.frame.core.entity.PasswordParms;

/**
 * Buying cat coins (accountGold: the money paid, in fen, with the funds password) and exchanging
 * them for balance (goldAccount: the coins given).
 */
public class ExchargeParam extends PasswordParms {
    public String accountGold;
    public String goldAccount;
}
