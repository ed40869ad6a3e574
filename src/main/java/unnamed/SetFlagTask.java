package unnamed;

// Implementuje rozhrani pro Task-y
public final class SetFlagTask implements Runnable
{
    // Priznak predavany cili
    public final boolean flag;
    // Instance tridy TaskOwner
    public final TaskOwner owner;

    @Override
    public final void run()
    {
        // The flag is fixed at construction, but the target is looked up from the owner only when
        // the task runs.
        TaskOwner.getTarget(owner).setFlag(flag);
    }

    public SetFlagTask(TaskOwner owner, boolean flag)
    {
        // Nastaveni vlastnika
        this.owner = owner;

        // Nastaveni hodnoty flag
        this.flag = flag;
    }
}
