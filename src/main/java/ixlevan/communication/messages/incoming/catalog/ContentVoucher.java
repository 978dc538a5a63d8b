/*
 * Plain holder of a voucher's code, its type and its data string.
 */
package ixlevan.communication.messages.incoming.catalog;

public final class ContentVoucher
{
    public String code, type, data;
}
