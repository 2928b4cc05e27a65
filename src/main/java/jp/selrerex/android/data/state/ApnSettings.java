/*
 * Holder for one access point row. It has getters and setters for each field, plus
 * setAPNEntityAtCursol, which fills every field from a Cursor row by column name.
 */
package jp.selrerex.android.data.state;

import android.database.Cursor;

public class ApnSettings {
  /**
   * Fields are protected, so subclasses may assign them directly without going through the
   * setters.
   */
  protected int id;
  protected String name;
  protected String numeric;
  protected String mcc;
  protected String mnc;
  protected String apn;
  protected String user;
  protected String server;
  protected String password;
  protected String proxy;
  protected String port;
  protected String mmsProxy;
  protected String mmsPort;
  protected String mmsc;
  protected String type;
  protected String current;

  public String getApn() {
    return apn;
  }

  public String getCurrent() {
    return current;
  }

  public int getId() {
    return id;
  }

  public String getMcc() {
    return mcc;
  }

  public String getMmsPort() {
    return mmsPort;
  }

  public String getMmsProxy() {
    return mmsProxy;
  }

  public String getMmsc() {
    return mmsc;
  }

  public String getMnc() {
    return mnc;
  }

  public String getName() {
    return name;
  }

  public String getNumeric() {
    return numeric;
  }

  public String getPassword() {
    return password;
  }

  public String getPort() {
    return port;
  }

  public String getProxy() {
    return proxy;
  }

  public String getServer() {
    return server;
  }

  public String getType() {
    return type;
  }

  public String getUser() {
    return user;
  }

  /**
   * Reads the row the cursor is currently on, so the caller must position it first. getColumnIndex
   * returns -1 for a column missing from the projection, which is not a valid index for getInt or
   * getString, so the query must include all sixteen columns read here.
   */
  public void setAPNEntityAtCursol(Cursor cur) {
    // _id is the only column read as an int; the others, including port numbers and MCC/MNC, stay
    // strings.
    setId(cur.getInt(cur.getColumnIndex("_id")));
    setName(cur.getString(cur.getColumnIndex("name")));
    setNumeric(cur.getString(cur.getColumnIndex("numeric")));
    setMcc(cur.getString(cur.getColumnIndex("mcc")));
    setMnc(cur.getString(cur.getColumnIndex("mnc")));
    setApn(cur.getString(cur.getColumnIndex("apn")));
    setUser(cur.getString(cur.getColumnIndex("user")));
    setServer(cur.getString(cur.getColumnIndex("server")));
    setPassword(cur.getString(cur.getColumnIndex("password")));
    setProxy(cur.getString(cur.getColumnIndex("proxy")));
    setPort(cur.getString(cur.getColumnIndex("port")));
    setMmsProxy(cur.getString(cur.getColumnIndex("mmsproxy")));
    setMmsPort(cur.getString(cur.getColumnIndex("mmsport")));
    setMmsc(cur.getString(cur.getColumnIndex("mmsc")));
    setType(cur.getString(cur.getColumnIndex("type")));
    // current is kept as its raw string, with no conversion to a boolean.
    setCurrent(cur.getString(cur.getColumnIndex("current")));
  }

  public void setApn(String apn) {
    this.apn = apn;
  }

  public void setCurrent(String current) {
    this.current = current;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setMcc(String mcc) {
    this.mcc = mcc;
  }

  public void setMmsPort(String mmsPort) {
    this.mmsPort = mmsPort;
  }

  public void setMmsProxy(String mmsProxy) {
    this.mmsProxy = mmsProxy;
  }

  public void setMmsc(String mmsc) {
    this.mmsc = mmsc;
  }

  public void setMnc(String mnc) {
    this.mnc = mnc;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNumeric(String numeric) {
    this.numeric = numeric;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setPort(String port) {
    this.port = port;
  }

  public void setProxy(String proxy) {
    this.proxy = proxy;
  }

  public void setServer(String server) {
    this.server = server;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUser(String user) {
    this.user = user;
  }
}
