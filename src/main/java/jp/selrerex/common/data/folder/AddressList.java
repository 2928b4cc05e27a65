package jp.selrerex.common.data.folder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.ServerResponse;

/**
 * 住所情報一覧クラス。
 * 
 * 
 */
public class AddressList implements Serializable {


  /**
   * Serial version 1; changing it breaks reading lists serialized earlier.
   */
  private static final long serialVersionUID = 1L;
  /** 住所コンテナ */
    private List address = new ArrayList();
    /**
     * These wrapper fields start null, not false or zero, so unboxing them before they are set
     * throws NullPointerException.
     */
    private Boolean asyncSupport;
    private Integer count;
    private Boolean over;
    private Boolean overOffest;
    /**
     * Not transient, so serializing this list also serializes the parent response when one is set.
     */
    private ServerResponse parent;
    private Boolean readOnly;

  /**
   * addressを取得する。
   * 
   * @return address
   */
  public List getAddress() {
    // Returns the held list itself, so adding to it changes this object.
    return address;
  }

  /**
   * asyncSupportを取得する。
   * 
   * @return asyncSupport
   */
  public Boolean getAsyncSupport() {
    return asyncSupport;
  }

  /**
   * countを取得する。
   * 
   * @return count
   */
  public Integer getCount() {
    return count;
  }

  /**
   * overを取得する。
   * 
   * @return over
   */
  public Boolean getOver() {
    return over;
  }

  /**
   * overOffestを取得する。
   * 
   * @return overOffest
   */
  public Boolean getOverOffest() {
    return overOffest;
  }

  /**
   * parentを取得する。
   * 
   * @return parent
   */
  public ServerResponse getParent() {
    return parent;
  }

  /**
   * readOnlyを取得する。
   * 
   * @return readOnly
   */
  public Boolean getReadOnly() {
    return readOnly;
  }

  /**
   * addressを設定する。
   * 
   * @param address addressを設定する。
   */
  public void setAddress(List address) {
    // Replaces the initial empty list; passing null makes getAddress return null.
    this.address = address;
  }

  /**
   * asyncSupportを設定する。
   * 
   * @param asyncSupport asyncSupportを設定する。
   */
  public void setAsyncSupport(Boolean asyncSupport) {
    this.asyncSupport = asyncSupport;
  }

  /**
   * countを設定する。
   * 
   * @param count countを設定する。
   */
  public void setCount(Integer count) {
    this.count = count;
  }

  /**
   * overを設定する。
   * 
   * @param over overを設定する。
   */
  public void setOver(Boolean over) {
    this.over = over;
  }

  /**
   * overOffestを設定する。
   * 
   * @param overOffest overOffestを設定する。
   */
  public void setOverOffest(Boolean overOffest) {
    this.overOffest = overOffest;
  }

  /**
   * parentを設定する。
   * 
   * @param parent parentを設定する。
   */
  public void setParent(ServerResponse parent) {
    this.parent = parent;
  }

  /**
   * readOnlyを設定する。
   * 
   * @param readOnly readOnlyを設定する。
   */
  public void setReadOnly(Boolean readOnly) {
    this.readOnly = readOnly;
  }


}
