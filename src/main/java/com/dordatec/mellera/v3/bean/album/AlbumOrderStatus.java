/*
 * Maps raw order status codes to display codes and answers which actions a status allows. All
 * methods are stateless checks on an int.
 */
package com.dordatec.mellera.v3.bean.album;

/**
 * 定制相册订单状态: the server's status of a custom-album order ("status" of
 * app/customAlbum/album/%d/query and app/customAlbum/album/update), and the overlay code
 * (97 待受理, 98 已驳回, 99 制作中, 100 已完成) that OrderAlbumAdapter shows for it.
 */
public class AlbumOrderStatus {
    public static final int PENDING = 1;//待受理
    public static final int ACCEPTED = 3;//已受理，可上传照片
    public static final int RETURNED = 4;//被退回，附退回原因
    public static final int REJECTED = 5;//老师驳回
    public static final int SUBMITTED = 6;//已提交，制作中
    public static final int COMPLETED = 7;//已完成

    /**
     * 订单状态对应的显示状态，其他状态原样返回
     */
    public static int getStatus(int status) {
        // Only four statuses are remapped; ACCEPTED (3) and RETURNED (4) pass through unchanged,
        // so getStatus(3) returns 3.
        switch (status) {
            case PENDING:
                return 97;
            case REJECTED:
                return 98;
            case SUBMITTED:
                return 99;
            case COMPLETED:
                return 100;
            default:
                return status;
        }
    }

    public static boolean isPending(int status) {
        return status == PENDING;
    }

    /**
     * 可编辑（上传照片、修改名称）
     */
    public static boolean isEditable(int status) {
        // Both 3 and 4 allow edits, so a returned order (4) is editable and also refused.
        return status == ACCEPTED || status == RETURNED;
    }

    public static boolean isRefused(int status) {
        // Only RETURNED (4) counts here, not REJECTED (5).
        return status == RETURNED;
    }
}
