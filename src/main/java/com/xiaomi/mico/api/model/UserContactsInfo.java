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
                        && ((contact = (Contact)obj).name == null ? this.name == null : contact.name.equals(this.name))
                        && (contact.number == null ? this.number == null : contact.number.equals(this.number));
            }
        }
    }
}
