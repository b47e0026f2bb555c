/*
 * Abstract contract: each subclass must supply a PagerTab holder and accept a two-int size.
 */
package unnamed;

public abstract class AbstractLayoutManager {
    public abstract PagerTab getHolder();

    public abstract void setSize(int i, int i2);
}
