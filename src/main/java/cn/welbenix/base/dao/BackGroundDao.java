/*
 * Plain entity holding a numeric id and a background string, persisted through BackGroundDaoDao.
 */
package cn.welbenix.base.dao;

public class BackGroundDao {
    /**
     * Primitive long, so an entity built with the no-argument constructor has id 0 until it is
     * set.
     */
    private long id;
    private String backGround;
    public BackGroundDao(long id, String backGround) {
        this.id = id;
        this.backGround = backGround;
    }
    public BackGroundDao() {
    }
    public long getId() {
        return this.id;
    }
    public void setId(long id) {
        this.id = id;
    }
    public String getBackGround() {
        return this.backGround;
    }
    public void setBackGround(String backGround) {
        this.backGround = backGround;
    }
 
}
