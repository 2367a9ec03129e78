/*
 * Stand-in for the host platform's RequestContext: who is logged in, and in which org.
 */
package kd.bos.context;

/**
 * 请求上下文（宿主平台替身）
 */
public class RequestContext {

    /**
     * 当前上下文
     */
    private static final RequestContext CURRENT = new RequestContext();

    /**
     * 当前用户
     */
    private long currUserId;

    /**
     * 登录组织
     */
    private Long loginOrg;

    public static RequestContext get() {
        return CURRENT;
    }

    public long getCurrUserId() {
        return currUserId;
    }

    public void setCurrUserId(long currUserId) {
        this.currUserId = currUserId;
    }

    public Long getLoginOrg() {
        return loginOrg;
    }

    public void setLoginOrg(Long loginOrg) {
        this.loginOrg = loginOrg;
    }
}
