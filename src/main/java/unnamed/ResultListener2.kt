package unnamed

interface ResultListener2 {
    /**
     * Single callback that receives one MenuItemHolder result.
     */
    fun onResult(ads: MenuItemHolder)
}
