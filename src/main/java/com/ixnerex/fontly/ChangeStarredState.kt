/*
 * Stars or unstars font id through the view model's repository, following newState.
 */
package com.ixnerex.fontly

suspend fun changeStarredStateTask(newState:Boolean, vm: FontsVM, id:Int) {
    if (newState) {
        vm.contentRepo.addFontToFavourites(id)
    } else {
        vm.contentRepo.removeFontToFavourites(id)
    }
}
