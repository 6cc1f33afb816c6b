package com.xiaomi.mico.api.model;

public class UserContactsInfo {

    public static class Contact {
        public String name;
        public String number;

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else {
                Contact contact;
                return obj instanceof Contact
                        && (contact = (Contact)obj).name.equals(this.name)
                        && contact.number.equals(this.number);
            }
        }
    }
}
