/*
 * Holds one received reply: a sequence id, head and body byte arrays, and whether a response was
 * actually present. The arrays are stored and returned without copying, so a change made through
 * one reference is seen by every holder.
 */
package api;

public class Response {
    private final byte[] head;
    private final byte[] body;
    private final boolean hasResponse;
    private final String seqId;

    public Response(String seqId, byte[] head, byte[] body, boolean hasResponse) {
        this.seqId = seqId;
        this.head = head;
        this.body = body;
        this.hasResponse = hasResponse;
    }

    public byte[] getBody() {
        return body;
    }

    public byte[] getHead() {
        return head;
    }

    public String getSeqId() {
        return seqId;
    }

    public boolean hasResponse() {
        return hasResponse;
    }

}
