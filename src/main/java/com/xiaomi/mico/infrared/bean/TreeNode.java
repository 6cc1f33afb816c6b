/*
 * Serializable node of a match tree, built from a server match node. The constructor copies the
 * id, key, controller id, counters, and the matched and mismatched values. The matchedChild and
 * mismatchedChild links start null and are attached later through their setters, which lets
 * callers link nodes into a binary tree.
 */
package com.xiaomi.mico.infrared.bean;

import androidx.annotation.Keep;

import com.xiaomi.mico.api.model.IRDevice;

import java.io.Serializable;

@Keep
public class TreeNode implements Serializable {
    private int id;
    private IRDevice.MatchNodeList.Key key;
    private long controller_id;
    private int count;//下级Node个数
    private int cursor;
    private int total;
    /**
     * Boxed Integer, so a null value is possible here; unboxing a null from the getter into an int
     * throws.
     */
    private Integer matched;//匹配Node
    private Integer mismatched;//未匹配Node
    /**
     * Child links are separate from the matched and mismatched values above; nothing in this class
     * ties one to the other.
     */
    private TreeNode matchedChild;
    private TreeNode mismatchedChild;

    public TreeNode(IRDevice.MatchNodeList.Node node) {
        this.id = node.id;
        this.key = node.key;
        this.controller_id = node.controller_id;
        this.count = node.count;
        this.cursor = node.cursor;
        this.total = node.total;
        this.matched = node.matched;
        this.mismatched = node.mismatched;
    }

    public long getController_id() {
        return controller_id;
    }

    public int getCount() {
        return count;
    }

    public int getCursor() {
        return cursor;
    }

    public int getId() {
        return id;
    }

    public IRDevice.MatchNodeList.Key getKey() {
        return key;
    }

    public Integer getMatched() {
        return matched;
    }

    public TreeNode getMatchedChild() {
        return matchedChild;
    }

    public Integer getMismatched() {
        return mismatched;
    }

    public TreeNode getMismatchedChild() {
        return mismatchedChild;
    }

    public int getTotal() {
        return total;
    }

    public void setController_id(long controller_id) {
        this.controller_id = controller_id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(IRDevice.MatchNodeList.Key key) {
        this.key = key;
    }

    /**
     * Takes a primitive, so after this call getMatched no longer returns null; setMismatched works
     * the same way.
     */
    public void setMatched(int matched) {
        this.matched = matched;
    }

    public void setMatchedChild(TreeNode matchedChild) {
        this.matchedChild = matchedChild;
    }

    public void setMismatched(int mismatched) {
        this.mismatched = mismatched;
    }

    public void setMismatchedChild(TreeNode mismatchedChild) {
        this.mismatchedChild = mismatchedChild;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
