/*
 * Callback that receives the raw response text of a card-write request.
 */
package unnamed;

/**
 * 写卡回调接口
 */
public interface WriteCardListener {
    void onResult(String result);
}
