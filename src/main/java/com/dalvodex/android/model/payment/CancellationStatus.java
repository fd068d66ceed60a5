package com.dalvodex.android.model.payment;

/**
 * Server-reported cancellation states. Gson maps an unknown name to null.
 */
public enum CancellationStatus {
    CANCELED, //Подписка отменена
    PRODUCT_NOT_CANCELABLE, //в данный момент продукт не может быть удален
    CANCELATION_PENDING,    // В процессе отмены
    NO_PRODUCT, //У клиента нет подлежащего удалению продукта
    CANCELATION_POSSIBLE, // продукт найден и может быть отменен
    NO_ACTIVE_ABO;
}
