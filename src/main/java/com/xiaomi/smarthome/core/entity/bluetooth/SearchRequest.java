/*
 * Parcelable description of a Bluetooth scan as an ordered list of SearchTask entries. Each entry
 * holds a type code (1 classic, 2 BLE), a duration and, for BLE, optional service UUIDs. Builder
 * appends tasks in call order, and build gives that list to a new request. transform replays the
 * tasks in the same order into a BluetoothSearchRequest.Builder. Parcelling writes the list and
 * rebuilds it with SearchTask.CREATOR.
 */
package com.xiaomi.smarthome.core.entity.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.smarthome.library.bluetooth.search.BluetoothSearchRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SearchRequest implements Parcelable {

    /**
     * Stays null when a request comes from the public no-arg constructor and setTasks is never
     * called; transform treats null as no tasks.
     */
    protected List<SearchTask> tasks;

    protected SearchRequest(List<SearchTask> tasks) {
        // The caller's list is stored by reference, not copied.
        this.tasks = tasks;
    }

    public List<SearchTask> getTasks() {
        return tasks;
    }

    public void setTasks(List<SearchTask> tasks) {
        this.tasks = tasks;
    }

    public BluetoothSearchRequest transform() {
        BluetoothSearchRequest.Builder builder = new BluetoothSearchRequest.Builder();
        if (tasks != null) {
            // A task with any type other than 1 or 2 is skipped.
            for (SearchTask task : tasks) {
                // 2: BLE search, 1: classic search
                if (task.getSearchType() == 2) {
                    // Only the duration is passed on; UUIDs on the task are not read here.
                    builder.searchBluetoothLeDevice(task.getSearchDuration());
                } else if (task.getSearchType() == 1) {
                    builder.searchBluetoothClassicDevice(task.getSearchDuration());
                }
            }
        }
        return builder.build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list's order is the parcel format that the Parcel constructor reads back.
        dest.writeTypedList(this.tasks);
    }

    public SearchRequest() {
    }

    protected SearchRequest(Parcel in) {
        // A fresh list is filled in written order, so a request received from a parcel never has
        // null tasks.
        this.tasks = new ArrayList<>();
        in.readTypedList(this.tasks, SearchTask.CREATOR);
    }

    public static final Parcelable.Creator<SearchRequest> CREATOR = new Parcelable.Creator<SearchRequest>() {
        @Override
        public SearchRequest createFromParcel(Parcel source) {
            return new SearchRequest(source);
        }

        @Override
        public SearchRequest[] newArray(int size) {
            return new SearchRequest[size];
        }
    };

    public static class Builder {
        /**
         * build hands this same list to each request it creates. Tasks added after a build, or a
         * second build, share the list with earlier requests.
         */
        private List<SearchTask> tasks = new ArrayList<>();

        /**
         * 搜索任务
         *
         * @param searchTime 搜索时长
         * @return SearchRequest.Builder
         */
        public SearchRequest.Builder searchBluetoothClassicDevice(int searchTime) {
            SearchTask searchTask = new SearchTask();
            searchTask.setSearchType(1);
            searchTask.setSearchDuration(searchTime);
            tasks.add(searchTask);
            return this;
        }

        public SearchRequest.Builder searchBluetoothLeDevice(int searchTime) {
            return searchBluetoothLeDevice(searchTime, null);
        }

        public SearchRequest.Builder searchBluetoothLeDevice(int searchTime, UUID[] forServices) {
            SearchTask searchTask = new SearchTask();
            searchTask.setSearchType(2);
            searchTask.setSearchDuration(searchTime);
            // A null forServices is stored as it is, which is what the single-argument overload
            // passes.
            searchTask.setUuids(forServices);
            tasks.add(searchTask);
            return this;
        }

        public SearchRequest.Builder searchBluetoothClassicDevice(int searchTime, int count) {
            // A count of zero or less adds nothing. For example, (10, 3) appends three classic
            // tasks, each with duration 10.
            for (int i = 0; i < count; i++) {
                searchBluetoothClassicDevice(searchTime);
            }
            return this;
        }

        public SearchRequest.Builder searchBluetoothLeDevice(int searchTime, int count) {
            return searchBluetoothLeDevice(searchTime, count, null);
        }

        public SearchRequest.Builder searchBluetoothLeDevice(int searchTime, int count, UUID[] forServices) {
            // Every added task refers to the same forServices array instance.
            for (int i = 0; i < count; i++) {
                searchBluetoothLeDevice(searchTime, forServices);
            }
            return this;
        }

        public SearchRequest build() {
            // The public constructor leaves tasks null until setTasks supplies the builder's list.
            SearchRequest request = new SearchRequest();
            request.setTasks(tasks);
            return request;
        }
    }
}
