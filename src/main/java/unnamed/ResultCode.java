/*
 * Four outcomes a prompt can hand back to its caller.
 */
package unnamed;

/**
 * 消息提示返回状态码对象
 */
public enum ResultCode {
    ok,
    cancel,
    retry,
    set
}
