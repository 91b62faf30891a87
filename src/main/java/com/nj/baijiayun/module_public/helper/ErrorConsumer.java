/*
 * An RxJava error consumer that prints each Throwable it receives through the project Logger, and
 * holds the Owner it was built with.
 */
package com.nj.baijiayun.module_public.helper;

import com.nj.baijiayun.logger.log.Logger;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer<Throwable> {

    final Owner owner;

    ErrorConsumer(Owner owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Logger.print(throwable);
    }
}
