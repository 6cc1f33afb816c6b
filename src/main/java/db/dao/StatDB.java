package db.dao;

/**
 * Entity mapped to table "STAT_DB": a stat waiting to be sent, with its type, JSON body and time.
 */
public class StatDB {

    private Long id;
    private Integer type;
    private String body;
    private Long ts;

    public StatDB() {
    }

    public StatDB(Long id, Integer type, String body, Long ts) {
        this.id = id;
        this.type = type;
        this.body = body;
        this.ts = ts;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Long getTs() {
        return ts;
    }

    public void setTs(Long ts) {
        this.ts = ts;
    }
}
