/*
 * Stores, lists and removes part-time job rows in parttime_job_table through DBOpenHelper. Each
 * method builds its own helper and opens the database inside the call rather than keeping a shared
 * connection. Rows go in from a PartTimeEntity and come back either as full entities, newest first
 * by the autoincrement key, or as bare jz_id values. Rows are deleted either by jz_id or all at
 * once.
 */
package com.norraro.getDate;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norraro.entity.PartTimeEntity;

import java.util.ArrayList;
import java.util.List;

public class JobSqliteService {
    private Context context;

    public JobSqliteService(Context context) {
        this.context = context;
    }

    /**
     * Binds the twelve entity fields to the placeholders in the same order as the column list;
     * jobId is left out so SQLite assigns it. No check for an existing jz_id is made, so inserting
     * the same job twice stores two rows.
     */
    public void insertsqllist(PartTimeEntity info) {

        String sql = "insert into parttime_job_table (jz_id ,jz_user_id , jz_user_name," +
                "jz_title ,jz_money ,jz_num ," +
                "jz_time ,jz_sex ,jz_detail ," +
                "jz_link ,jz_user_number ,jz_user_address)" +
                " values (?,?,?,?,?,?,?,?,?,?,?,?)";
        DBOpenHelper helper = new DBOpenHelper(context);
        SQLiteDatabase sd = helper.getWritableDatabase();
        sd.execSQL(sql, new Object[]{info.getId(), info.getUserId(), info.getUsername(),
                info.getTitle(), info.getMoney(), info.getNum(),
                info.getTime(), info.getSex(), info.getDetail(),
                info.getLink(), info.getUsernumber(), info.getUseraddress()});
        sd.close();
        helper.close();
    }

    /**
     * Builds one PartTimeEntity per row, sorted by descending jobId so the most recently inserted
     * job comes first. On an empty table moveToFirst fails and isAfterLast is already true, so an
     * empty list is returned.
     */
    public List<PartTimeEntity> querysqlList() {
        List<PartTimeEntity> jobList = new ArrayList<PartTimeEntity>();
        String id;
        String userId, userName, title;
        String money, num, time;
        String sex, detail, link;
        String userNumber, userAddr;
        String sql = "select * from parttime_job_table order by jobId desc";

        DBOpenHelper helper = new DBOpenHelper(context);
        SQLiteDatabase sd = helper.getWritableDatabase();
        //Cursor 遍历数据库中的数据 执行sql语句得到一个游标
        Cursor cu = sd.rawQuery(sql, null);
        //将第一条数据返回
        cu.moveToFirst();
        //循环查询，知道尾部
        while (!cu.isAfterLast()) {
            PartTimeEntity info = new PartTimeEntity();
            //第一个值是自增长的id不需要
            // Indexes follow the create order: 1 is jz_id through 12 is jz_user_address; adding a
            // column before these shifts every index.
            id = cu.getString(1);// 工作id
            userId = cu.getString(2);// user_id
            userName = cu.getString(3);
            title = cu.getString(4);
            money = cu.getString(5);
            num = cu.getString(6);
            time = cu.getString(7);
            sex = cu.getString(8);
            detail = cu.getString(9);
            link = cu.getString(10);
            userNumber = cu.getString(11);
            userAddr = cu.getString(12);
            info.setId(id);
            info.setUserId(userId);
            info.setUsername(userName);
            info.setTitle(title);
            info.setMoney(money);
            info.setNum(num);
            info.setTime(time);
            info.setSex(sex);
            info.setDetail(detail);
            info.setLink(link);
            info.setUsernumber(userNumber);
            info.setUseraddress(userAddr);
            jobList.add(info);
            // Advancing at the end of the body is what lets isAfterLast end the loop after the
            // last row.
            cu.moveToNext();
        }

        cu.close();
        sd.close();
        helper.close();
        return jobList;
    }

    /**
     * Collects only the jz_id of each row, with no ORDER BY, so order is whatever SQLite returns.
     * An id stored twice appears twice.
     */
    public List<String> querysqlId() {
        List<String> collectedlist = new ArrayList<String>();
        String id;
        String sql = "select jz_id from parttime_job_table";

        DBOpenHelper helper = new DBOpenHelper(context);
        SQLiteDatabase sd = helper.getWritableDatabase();
        Cursor cu = sd.rawQuery(sql, null);

        cu.moveToFirst();
        while (!cu.isAfterLast()) {
            id = cu.getString(0);
            collectedlist.add(id);
            cu.moveToNext();
        }
        System.out.println("collectedlist---------->" + collectedlist);
        cu.close();
        sd.close();
        return collectedlist;
    }

    /**
     * Removes every row whose jz_id matches, so duplicates from repeated inserts all go at once.
     * An unknown id deletes nothing and raises no error.
     */
    public void deleteByIdsql(String id) {
        String sql = "delete from parttime_job_table where jz_id=?";
        DBOpenHelper helper = new DBOpenHelper(context);
        SQLiteDatabase sd = helper.getWritableDatabase();
        sd.execSQL(sql, new Object[]{id});
        sd.close();
        helper.close();
    }

    /**
     * Empties the table but keeps it. With AUTOINCREMENT, SQLite does not reset its counter on
     * delete, so later jobId values keep rising.
     */
    public void deletesqlAll() {
        String sql = "delete from parttime_job_table ";
        DBOpenHelper helper = new DBOpenHelper(context);
        SQLiteDatabase sd = helper.getWritableDatabase();
        sd.execSQL(sql);
        sd.close();
        helper.close();
    }
}
