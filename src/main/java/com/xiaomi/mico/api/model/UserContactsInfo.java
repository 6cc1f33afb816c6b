/*
 * Holds a contact name and number; Contact.equals treats two contacts as equal when both fields
 * match through SystemUtil.isEqual.
 */
package com.xiaomi.mico.api.model;

import com.xiaomi.mico.common.util.SystemUtil;

public class UserContactsInfo {

    public static class Contact {
        public String name;
        public String number;

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else {
                // The cast inside the condition runs only after instanceof succeeds.
                Contact contact;
                return obj instanceof Contact
                        && SystemUtil.isEqual((contact = (Contact)obj).name, this.name)
                        && SystemUtil.isEqual(contact.number, this.number);
            }
        }
    }
}
