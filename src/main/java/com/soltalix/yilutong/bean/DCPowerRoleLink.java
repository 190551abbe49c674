/*
 * Pairs one power with one role; it has no accessors or constructors.
 */
package com.soltalix.yilutong.bean;

import java.io.Serializable;

/**
 * 权利与角色的中间表
 */

public class DCPowerRoleLink implements Serializable{

    private DCPower power;

    private DCRole role;
}
