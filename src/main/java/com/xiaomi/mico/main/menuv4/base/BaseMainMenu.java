/*
 * Abstract base for main menu entries: subclasses supply icon and title resource IDs, the enabled
 * state and the launch action, and clone copies an entry.
 */
package com.xiaomi.mico.main.menuv4.base;

import logging.Logger3;

import android.content.Context;

public abstract class BaseMainMenu implements Cloneable{

    protected boolean enabled=true;

    public abstract int getIconRes();

    public abstract int getTitleRes();

    public abstract boolean isEnabled();

    public abstract void launch(Context context);

    @Override
    public BaseMainMenu clone(){
        BaseMainMenu menu = null;
        try {
            menu = (BaseMainMenu) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger3.error("BaseMainMenu clone error ",e);
        }
        if(menu==null){
            return new SkillDefaultMenu();
        }
        return menu;
    }
}
