package app.chat.contract;

/**
 * 请求门闩。
 *
 * - tryEnter：未进入时直接放行；已进入时记录 pending，force 为 true 时同时记录 pendingForce。
 * - hasPending / hasPendingForce：查询进入期间是否有重复请求。
 * - reset：清空全部状态。
 */
public class RequestGate {
    public boolean entered = false;// 请求是否正在执行
    public boolean pending = false;// 执行过程中是否还有重复请求进来
    public boolean pendingForce = false;// pending 里是否包含 force 请求

    public boolean hasPending() {
        return this.pending;
    }

    public boolean hasPendingForce() {
        return this.pendingForce;
    }

    /**
     * Only the first call returns true. Every later call until reset returns false, so the caller
     * that entered must call reset.
     */
    public boolean tryEnter(boolean force) {
        if (!this.entered) {// 没有请求在执行：放行
            this.entered = true;
            return true;
        }
        this.pending = true;// 已有请求执行中：只记录重复请求
        if (force) {
            this.pendingForce = true;
        }
        return false;
    }

    /**
     * Also clears the pending flags, so read hasPending before resetting if a repeat should be
     * replayed.
     */
    public void reset() {
        this.entered = false;
        this.pending = false;
        this.pendingForce = false;
    }
}
