/*
 * Plain holder pairing a ResponseStatus with a code string; both stay null until set and are
 * returned unchanged.
 */
package tz.co.mbet.model;

public class ResultCode {
    private ResponseStatus status = null;

    private String code;

    public ResponseStatus getStatus() {
        return this.status;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String Code){
        this.code = Code;
    }
}
